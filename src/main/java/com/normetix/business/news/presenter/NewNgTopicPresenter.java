/*
 * Loads a topic's detail, its album and its section content through the CommunityInteractor and
 * passes the results to the NewNgTopicView. loadTopicDetail turns the community detail into an
 * NgTopicDetailViewModel whose contentList holds one tag per section. loadTopicSectionList expects
 * that model, uses its tag count as the page size, and puts the model at the front of the returned
 * list so the view gets the header and the sections together. Every method does nothing when no
 * CommunityInteractor is available, and view and userInfoModel come from BasePresenter.
 */
package com.normetix.business.news.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunitySpecialDetailViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.NgTopicSectionModel;
import com.normetix.business.news.interactor.NewsInteractor;
import com.normetix.business.news.model.NgTopicDetailViewModel;
import com.normetix.business.news.model.NgTopicTagItemViewModel;
import com.normetix.business.news.view.NewNgTopicView;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NewNgTopicPresenter extends BasePresenter<NewsInteractor, NewNgTopicView> {

    @Inject
    public NewNgTopicPresenter() {
    }

    public void loadTopicDetail(int topicId) {
        // getAnotherInteractor may return null; the request is then skipped and the view is not
        // told.
        CommunityInteractor communityInteractor = getAnotherInteractor(CommunityInteractor.class);
        if (communityInteractor != null) {
            // The current user's id is sent along with the topic id.
            communityInteractor.loadTopicDetailInfo(topicId, userInfoModel.getUserId())
                    .subscribe(communitySpecialDetailViewModel -> {
                        NgTopicDetailViewModel detailViewModel = new NgTopicDetailViewModel();
                        detailViewModel.topicId = communitySpecialDetailViewModel.topicId;
                        detailViewModel.description = communitySpecialDetailViewModel.topicGuide;
                        detailViewModel.topicPicUrl = communitySpecialDetailViewModel.topicImage;
                        detailViewModel.topicTitle = communitySpecialDetailViewModel.topicTitle;
                        // Sections become tags in their original order; a missing or empty section
                        // list gives an empty contentList rather than null.
                        detailViewModel.contentList = getTagList(communitySpecialDetailViewModel);
                        view.loadTopicDetailSuccess(detailViewModel);
                    }, err -> {
                        Timber.e(err);
                        // Failures reach the view only as the error message text.
                        view.loadInfoFailed(err.getMessage());
                    });
        }
    }

    /**
     * 获取图集的数据
     *
     * @param topicId 图集的Id
     */
    public void loadAlbumData(int topicId) {
        HashMap<String, Object> params = new HashMap<>();
        // Page 1 with a page size of 999 asks for the whole album in a single request instead of
        // paging.
        int currentPage = 1;
        int pageSize = 999;
        params.put("topicId", topicId);
        params.put("pageNum", currentPage);
        params.put("pageSize", pageSize);
        CommunityInteractor communityInteractor = getAnotherInteractor(CommunityInteractor.class);
        if (communityInteractor != null) {
            communityInteractor.loadAlbumData(params)
                    .subscribe(albumEntityModels -> {
                        view.loadAlubmDataSuccess(albumEntityModels);
                    }, err -> {
                        Timber.e(err.getLocalizedMessage());
                        view.loadInfoFailed(err.getLocalizedMessage());
                    });
        }
    }

    /**
     * Fixed value sent as contentSize with every section request.
     */
    private int contentSize = 4;

    public void loadTopicSectionList(int topicId, NgTopicDetailViewModel topicModel) {
        CommunityInteractor communityInteractor = getAnotherInteractor(CommunityInteractor.class);
        if (communityInteractor != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("topicId", topicId);
            params.put("contentSize", contentSize);
            params.put("pageNum", 1);
            // The page size equals the number of tags, so one page covers every section; for
            // example, a topic with 3 sections requests pageSize 3, and a topic with none requests
            // 0. topicModel.contentList must not be null, which holds for models built by
            // loadTopicDetail.
            params.put("pageSize", topicModel.contentList.size());
            communityInteractor.loadNgTopicSectionInfoList(params)
                    .subscribe(new Consumer<List<IInfomationItem>>() {
                        @Override
                        public void accept(List<IInfomationItem> iInfomationItems) throws Exception {
                            // The detail model is inserted at index 0 of the received list itself,
                            // so it renders before the sections; this needs a mutable list and
                            // relies on NgTopicDetailViewModel being an IInfomationItem.
                            iInfomationItems.add(0, topicModel);
                            view.loadTopicSuccess(iInfomationItems);
                        }
                    }, err -> {
                        Timber.e(err);
                        view.loadInfoFailed(err.getMessage());
                    });
        }
    }

    /**
     * Builds a tag item view model from the guide text and image, adding a tag per section only
     * when sections exist.
     */
    private NgTopicTagItemViewModel transformToThreadList(CommunitySpecialDetailViewModel model) {
        NgTopicTagItemViewModel threadViewModel = new NgTopicTagItemViewModel();
        threadViewModel.setTopicContent(model.topicGuide);
        threadViewModel.setTopicPicture(model.topicImage);

        if (Utility.listHasElement(model.topicSectionList)) {
            List<NgTopicTagItemViewModel.NgTopicItemModel> itemModelList = new ArrayList<>();
            for (NgTopicSectionModel sectionModel : model.topicSectionList) {
                NgTopicTagItemViewModel.NgTopicItemModel itemModel = new NgTopicTagItemViewModel.NgTopicItemModel();
                itemModel.tagId = sectionModel.sectionId;
                itemModel.tagName = sectionModel.sectionTitle;
                itemModelList.add(itemModel);
            }

            // When there are no sections setContent is never called, so content keeps the default
            // of NgTopicTagItemViewModel.
            threadViewModel.setContent(itemModelList);
        }

        return threadViewModel;
    }

    /**
     * Maps each section's id and title to a tag's tagId and tagName, and always returns a non-null
     * list.
     */
    private List<NgTopicTagItemViewModel.NgTopicItemModel> getTagList(CommunitySpecialDetailViewModel model) {
        List<NgTopicTagItemViewModel.NgTopicItemModel> tagList = new ArrayList<>();
        if (Utility.listHasElement(model.topicSectionList)) {
            for (NgTopicSectionModel sectionModel : model.topicSectionList) {
                NgTopicTagItemViewModel.NgTopicItemModel itemModel = new NgTopicTagItemViewModel.NgTopicItemModel();
                itemModel.tagId = sectionModel.sectionId;
                itemModel.tagName = sectionModel.sectionTitle;
                tagList.add(itemModel);
            }
        }
        return tagList;
    }
}
