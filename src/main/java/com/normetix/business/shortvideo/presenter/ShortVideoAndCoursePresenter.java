/*
 * Loads the current user's short-video threads page by page through the community interactor and
 * converts them into ShortVideoItemViewModel entries for ShortVideoAndCourseView. When the first
 * page is empty, it fetches demo content from its own interactor instead. It also deletes a thread
 * by id and hands the caller's position back to the view. Every request error reaches the view as
 * receiveDataError with the exception message.
 */
package com.normetix.business.shortvideo.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractor;
import com.normetix.business.shortvideo.model.ShortVideoItemViewModel;
import com.normetix.business.shortvideo.view.ShortVideoAndCourseView;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ShortVideoAndCoursePresenter extends BasePresenter<ShortVideoInteractor, ShortVideoAndCourseView> {

    @Inject
    public ShortVideoAndCoursePresenter() {
    }

    /**
     * Also the last-page threshold: a page shorter than this means there is no more data.
     */
    private final int pageSize = 8;

    public void getShortVideoList(int pageNum) {
        ThreadListRequestModel request = new ThreadListRequestModel();
        request.pageNum = pageNum;
        request.pageSize = pageSize;
        request.threadType = "51";//短视频类型
        request.userId = String.valueOf(userInfoModel.getUserId());
        CommunityInteractor communityInteractor = getAnotherInteractor(CommunityInteractor.class);
        // If the community interactor cannot be obtained, no request is made and the view gets no
        // callback.
        if (communityInteractor != null)
            communityInteractor
                    .loadThreadList(request)
                    .subscribe(model -> {
                        if (Utility.listHasElement(model)) {
                            view.receiveData(transformModel(model));
                            // For example, a page of 5 items is delivered and then noMoreData is
                            // signalled, while a full page of 8 leaves paging open.
                            if (model.size() < pageSize) {
                                view.noMoreData();
                            }
                        } else {
                            // An empty page ends paging. Only on page 1 does it also request the
                            // demo content.
                            view.noMoreData();
                            //第一次可能没数据，
                            if (pageNum == 1) {
                                getShortVideoDemo();
                            }
                        }
                    }, err -> {
                        err.printStackTrace();
                        Timber.e(err.getMessage());
                        view.receiveDataError(err.getMessage());
                    });
    }

    public void threadDelete(String threadId, int position) {
        CommunityInteractor communityInteractor = getAnotherInteractor(CommunityInteractor.class);
        if (communityInteractor != null)
            communityInteractor.removeThread(threadId).subscribe(model -> {
                if (model.isSuccess) {
                    // The position is passed through unchanged, so it must still match the view's
                    // row when the request completes.
                    view.deleteThreadSuccess(position);
                } else {
                    view.operationFailed(model.message);
                }
            }, err -> {
                err.printStackTrace();
                Timber.e(err.getMessage());
                view.receiveDataError(err.getMessage());
            });
    }

    private void getShortVideoDemo() {
        interactor.getShortVideoAndCourseDemo("SHORT_VIDEO_DEMO")
                .subscribe(model -> {
                    // A null demo model is reported through operationFailed with a localized
                    // load-failure message.
                    if (model != null) {
                        view.getShortVideoDemoSuccess(model);
                    } else {
                        view.operationFailed(currentContext().getString(R.string.toast_load_info_failed));
                    }
                }, err -> {
                    err.printStackTrace();
                    Timber.e(err.getMessage());
                    view.receiveDataError(err.getMessage());
                });
    }

    /**
     * Copies each article into a ShortVideoItemViewModel in the same order. The hit count comes
     * from getRanking() and the status from auditStatus.
     */
    private List<IRecommendCourse> transformModel(List<CommunityArticleRecyclerViewModel> model) {
        List<IRecommendCourse> list = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel item : model) {
            ShortVideoItemViewModel viewModel = new ShortVideoItemViewModel();
            viewModel.videoId = item.articleId;
            viewModel.videoName = item.title;
            viewModel.uploadTime = item.createTime;
            viewModel.videoUrl = item.videoUrl;
            viewModel.videoCover = item.videoImage;
            viewModel.province = item.province;
            viewModel.city = item.city;
            viewModel.videoHit = item.getRanking();
            viewModel.threadType = item.threadType;
            viewModel.status = item.auditStatus;
            // A rejected post gets a reason string made of the localized label and the audit
            // message wrapped in HTML font markup.
            if (viewModel.status.equals("REJECTED")) {
                viewModel.rejectReason = currentContext().getString(R.string.label_reject_reason) + ":" + "<font color='#E54830'>" + item.auditMessage + "</font>";
            }
            list.add(viewModel);
        }
        return list;
    }
}
