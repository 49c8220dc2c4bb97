/*
 * Loads one page of articles, either for an expert group or for a user's dynamic feed, and hands
 * it to the view. It then asks for the like status of the articles just shown and sends the view a
 * map from article id to status. Both loaders request pages of ten. Both call noMoreData when a
 * page comes back empty or short. getThreadListStatus is the follow-up step they share.
 */
package com.normetix.business.expertgroup.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.view.ExpertGroupArticleView;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ExpertGroupArticlePresenter extends BasePresenter<ExpertGroupInteractor, ExpertGroupArticleView> {
    @Inject
    public ExpertGroupArticlePresenter() {
    }


    /**
     * Page size sent with both requests; any page with fewer items than this tells the view that
     * paging has ended.
     */
    private final int pageSize = 10;

    public void loadExpertGroupArticle(int pageNum, int userId, int expertId, int groupId) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("groupId", groupId);
        parameters.put("expertId", expertId);
        parameters.put("userId", userId);
        parameters.put("pageNum", pageNum);
        parameters.put("pageSize", pageSize);

        interactor.getExpertGroupQuestionList(parameters)
                .subscribe(infomationList -> {
                    // A page of 7 items is shown and then ends paging at the size check below; an
                    // empty page calls noMoreData in both places.
                    if (Utility.listHasElement(infomationList)) {
                        view.receiveData(infomationList);

                        // The answer can mix item kinds, and only article models are sent on for
                        // like status.
                        List<CommunityArticleRecyclerViewModel> articleInfomationList = new ArrayList<>();
                        for (IInfomationItem infoItem : infomationList) {
                            if (infoItem instanceof CommunityArticleRecyclerViewModel) {
                                articleInfomationList.add((CommunityArticleRecyclerViewModel) infoItem);
                            }
                        }
                        getThreadListStatus(articleInfomationList);

                    } else {
                        view.noMoreData();
                    }
                    if(infomationList.size()<pageSize){
                        view.noMoreData();
                    }
                }, e -> {
                        Timber.e(e.getMessage());
                        view.receiveDataError(e.getMessage());
                    }
                );
    }


    public void loadUserDynamicList(int pageNum,int userId) {

        // The community interactor comes from the base presenter; when it is null, nothing is
        // requested and the view is not told.
        CommunityInteractor interactor = getAnotherInteractor(CommunityInteractor.class);

        if (interactor != null) {
            // Errors from this request are logged and passed to the view's error callback.
            interactor.loadDynamicList(pageNum,pageSize,userId,"",0).subscribe(communityArticleRecyclerViewModels -> {
                if (Utility.listHasElement(communityArticleRecyclerViewModels)) {
                    view.receiveData(buildDynamicList(communityArticleRecyclerViewModels));
                    if(communityArticleRecyclerViewModels.size()<pageSize){
                        view.noMoreData();
                    }
                    // Like status is requested only after the page has been handed to the view.
                    getThreadListStatus(communityArticleRecyclerViewModels);
                } else {
                    view.noMoreData();
                }
            }, throwable -> {
                Timber.e(throwable.getMessage());
                view.receiveDataError(throwable.getMessage());
            });
        }

    }

    /**
     * Builds the query ids in the same order as models, since replies are matched back by index.
     */
    public void getThreadListStatus(List<CommunityArticleRecyclerViewModel> models){
        // Reposted articles are queried by the id of the original article
        List<String> articleIdList = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel model : models) {
            if(TextUtils.isEmpty(model.relevantArticleId)){
                articleIdList.add(model.articleId);
            }else {
                articleIdList.add(model.relevantArticleId);
            }
        }

        CommunityInteractor interactor = getAnotherInteractor(CommunityInteractor.class);

        if (interactor != null) {
            // Statuses are paired with models by position, but each is keyed by the model's own
            // articleId, not the id that was queried. For example, a repost A of article R is
            // queried as R and stored under A.
            interactor.threadLikeStatus(userInfoModel.getUserId(),articleIdList).subscribe(threadLikeStatusList -> {
                HashMap<String,Integer> map = new HashMap<>();
                for (int i=0;i<threadLikeStatusList.size();i++) {
                    map.put(models.get(i).articleId,threadLikeStatusList.get(i));
                }
                view.updataLikeStatus(map);
            }, throwable -> Timber.e(throwable.getMessage()));
        }

    }

    /**
     * Copies into a new list so the view receives the List<IInfomationItem> type it takes.
     */
    private List<IInfomationItem> buildDynamicList(List<CommunityArticleRecyclerViewModel> dynamicList) {
        List<IInfomationItem> dataList = new ArrayList<>();
        dataList.addAll(dynamicList);
        return dataList;
    }



}
