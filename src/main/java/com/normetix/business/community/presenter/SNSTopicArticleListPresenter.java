/*
 * Loads pages of ten threads, either for a topic subject filtered by a list of thread types, or
 * for one user's question answers. Both build a ThreadListRequestModel and share
 * requestArticleList. requestArticleList marks every returned item as new, delivers the page and
 * signals the last page.
 */
package com.normetix.business.community.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.SNSTopicArticleListView;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class SNSTopicArticleListPresenter extends BasePresenter<CommunityInteractor, SNSTopicArticleListView> {
    @Inject
    public SNSTopicArticleListPresenter() {
    }


    private final int pageSize = 10;

    public void loadTopicArticle(int subjectId, int pageNumber, List<Integer> typeList) {
        // Joins the type codes with commas. For example, [11, 12, 51] becomes "11,12,51", and an
        // empty list gives an empty string.
        StringBuilder threadTypes = new StringBuilder("");
        for (int i = 0; i < typeList.size(); i++) {
            if (i != 0) {
                threadTypes.append(",");
            }
            threadTypes.append(String.valueOf(typeList.get(i)));
        }
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNumber;
        requestModel.pageSize = pageSize;
        requestModel.threadTypes = threadTypes.toString();
        requestModel.subjectId = String.valueOf(subjectId);
        // Location is added only when ServerUrlUtil.defaultLocation is set; otherwise the request
        // carries no location.
        if (ServerUrlUtil.defaultLocation != null) {
            requestModel.provinceName = ServerUrlUtil.defaultLocation.getProvince().areaName;
            requestModel.cityName = ServerUrlUtil.defaultLocation.getCity().areaName;
            requestModel.regionName = ServerUrlUtil.defaultLocation.getCounty().areaName;
        }
        requestArticleList(requestModel);
    }

    public void loadUserAnswerQuestionList(int pageNum, int userId) {
        ThreadListRequestModel model = new ThreadListRequestModel();
        model.pageNum = pageNum;
        model.pageSize = pageSize;
        model.userId = String.valueOf(userId);
        // Uses the singular threadType field with 31, not the comma list in threadTypes.
        model.threadType = String.valueOf(31);
        requestArticleList(model);
    }

    private void requestArticleList(ThreadListRequestModel requestModel) {
        interactor.loadThreadList(requestModel)
                .subscribe(articleViewModelList -> {
                    for (CommunityArticleRecyclerViewModel viewModel : articleViewModelList) {
                        // Every returned item is flagged isNewItem before it is delivered.
                        viewModel.isNewItem = true;
                    }
                    List<IInfomationItem> itemList = new ArrayList<>();
                    itemList.addAll(articleViewModelList);
                    view.receiveData(itemList);
                    // An empty page, or a page shorter than pageSize (for example 4 of 10), is the
                    // last one; receiveData has already run even for an empty page.
                    if (!Utility.listHasElement(articleViewModelList) || articleViewModelList.size() < pageSize) {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }
}
