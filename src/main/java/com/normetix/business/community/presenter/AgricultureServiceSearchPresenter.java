/*
 * Drives the agriculture-service search screen: it loads default suggestions, matches industry
 * keywords and runs paged keyword searches. Each operation calls CommunityInteractor and forwards
 * the results or errors to AgricultureServiceSearchView. The default and keyword searches each
 * combine two requests with Observable.zip, so the view is called once, only after both succeed,
 * and a failure in either goes to receiveDataError instead. Location and language are read from
 * the user's stored location on every call. Keyword results are converted into answer items that
 * are marked against the logged-in user.
 */
package com.normetix.business.community.presenter;

import android.util.Pair;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.model.ServiceAnswerItemViewModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.agricultureservice.AgricultureServiceSearchView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;
import javax.inject.Inject;

public class AgricultureServiceSearchPresenter extends BasePresenter<CommunityInteractor, AgricultureServiceSearchView> {
    @Inject
    public AgricultureServiceSearchPresenter() {
    }


    /**
     * Page size for the thread search and also the threshold for detecting the last page; one
     * constant keeps a short page measured against the size actually requested.
     */
    private static final int pageSize = 10;

    // 加载推荐产业和推荐专家，两者都返回后一起交给界面
    public void getSearchDefaultData() {
        RecomendInfoListRequestModel requestModel = new RecomendInfoListRequestModel();
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.recommendType = "MAJOR";
        requestModel.pageNumber = 1;
        // A page size of 99999 asks for the whole major list in a single page.
        requestModel.pageSize = 99999;
        // Uses getNormetixLocation here, while industryKeyWordMatch uses getRequestLocation; both
        // supply province, city and county area names to the request.
        LocationModel requestLocation = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.country = LanguageUtil.getServiceMessageLanguageByCode();
        requestModel.province = requestLocation.getProvince().areaName;
        requestModel.city = requestLocation.getCity().areaName;
        requestModel.region = requestLocation.getCounty().areaName;
        Observable<List<IInfomationItem>> majorListOb = interactor.loadRecommendExpertMajorList(requestModel);
        // The same request object is reused for the expert call, with its type and page size
        // changed after the first observable is built.
        requestModel.recommendType = "EXPERT";
        requestModel.pageSize = 11;
        Observable<List<IInfomationItem>> expertListOb = interactor.loadRecommendExpertList(requestModel);
        // zip pairs the first emission of each observable, so the view receives majors and experts
        // together; if either request fails, the success callback never runs.
        Observable<Pair<List<IInfomationItem>, List<IInfomationItem>>> observable = Observable.zip(majorListOb, expertListOb, Pair::new);
        observable.subscribe(intenerestItemList -> {
            view.getSearchDefaultData((List) intenerestItemList.first, (List) intenerestItemList.second);
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.receiveDataError(throwable.getLocalizedMessage());
        });
    }

    public void industryKeyWordMatch(String keyWord) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("appCode", ServerUrlUtil.APP_CODE);
        postData.put("searchWord", keyWord);
        postData.put("country", LanguageUtil.getServiceMessageLanguageByCode());
        LocationModel requestLocation = LocationTool.getDefault().getRequestLocation(userInfoModel.getLocation());
        postData.put("province", requestLocation.getProvince().areaName);
        postData.put("city", requestLocation.getCity().areaName);
        postData.put("region", requestLocation.getCounty().areaName);
        interactor.loadExpertMajorList(postData).subscribe(majorConfigList -> {
            view.indusryKeyWordMatchSuccess(majorConfigList);
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.receiveDataError(throwable.getLocalizedMessage());
        });
    }

    public void searchDataByKeyWord(String keyWord, int pageNum, int section) {
        Map<String, Object> postData = new HashMap<>();
        // The expert list always asks for page 1 with 4 items, whatever pageNum is, so paging
        // advances only the thread results.
        postData.put("pageNum", 1);
        postData.put("pageSize", 4);
        postData.put("appCode", ServerUrlUtil.APP_CODE);
        // A section of 0 means no major filter; any other value is sent as the majorIds string, so
        // 5 becomes "5".
        if (section != 0) {
            postData.put("majorIds", String.valueOf(section));
        }
        postData.put("searchWord", keyWord);

        ThreadListRequestModel keywordRequest = new ThreadListRequestModel();
        keywordRequest.pageNum = pageNum;
        keywordRequest.pageSize = pageSize;
        // The thread type is sent as the string "31".
        keywordRequest.threadType = String.valueOf(31);
        keywordRequest.searchWord = keyWord;
        Observable<List<IInfomationItem>> expertListOb = interactor.loadExpertListV2(postData);
        Observable<List<CommunityArticleRecyclerViewModel>> searchKeywordOb = interactor.loadThreadList(keywordRequest);
        Observable<Pair<List<IInfomationItem>, List<CommunityArticleRecyclerViewModel>>> observable = Observable.zip(expertListOb, searchKeywordOb, Pair::new);
        observable.subscribe(expertAnswerPair -> {
            List<IInfomationItem> expertList = expertAnswerPair.first;
            List<CommunityArticleRecyclerViewModel> answerList = expertAnswerPair.second;
            view.searchKeyWordListSuccess(transformAnserThreadList(answerList), (List) expertList);
            // End-of-list rule: an empty result, or fewer than pageSize items, calls noMoreData
            // after the results are delivered. For example, 7 items ends paging, while exactly 10
            // does not, so the next page may come back empty and end it then.
            if (Utility.listHasElement(answerList)) {
                if (answerList.size() < pageSize) {
                    view.noMoreData();
                }
            } else {
                view.noMoreData();
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.receiveDataError(throwable.getLocalizedMessage());
        });
    }

    //转化为回答数据集合
    private List<IInfomationItem> transformAnserThreadList(List<CommunityArticleRecyclerViewModel> threadList) {
        List<IInfomationItem> answerList = new ArrayList<>();
        // Null or empty input yields an empty list, never null, so the view always receives a
        // list.
        if (Utility.listHasElement(threadList)) {
            for (CommunityArticleRecyclerViewModel threadInfo : threadList) {
                ServiceAnswerItemViewModel answerItemModel = new ServiceAnswerItemViewModel();
                answerItemModel.threadId = threadInfo.articleId;
                answerItemModel.userNickname = threadInfo.userName;
                answerItemModel.userId = threadInfo.userID;
                answerItemModel.answerCount = threadInfo.commentCount;
                answerItemModel.threadTitle = threadInfo.title;
                answerItemModel.nineImageList = threadInfo.threadImgList;
                answerItemModel.threadContent = threadInfo.content;
                // Flags answers posted by the logged-in user by comparing the thread's user id
                // with the stored user id.
                answerItemModel.isLoginUserPost = answerItemModel.userId == userInfoModel.getUserId();
                answerList.add(answerItemModel);
            }
        }
        return answerList;
    }
}
