/*
 * Loads topic lists for the user's location. loadSubjectData pages through recommended items of
 * type "TOPIC". loadCompanyTopics fetches pinned items, keeps only the topics, rewrites their
 * publish time for display and delivers them as one complete page. Both take province, city and
 * county from the user's stored location and the language code from LanguageUtil.
 */
package com.normetix.business.community.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.NgHotTopicItemViewModel;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.SNSSpecialSubjectListView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class SNSSpecialSubjectListPresenter extends BasePresenter<CommunityInteractor, SNSSpecialSubjectListView> {
    @Inject
    public SNSSpecialSubjectListPresenter() {
    }

    /**
     * pageSize is final because the subscriber lambda below reads it for the last-page check.
     */
    public void loadSubjectData(int pageNumber, final int pageSize) {
        RecomendInfoListRequestModel model = new RecomendInfoListRequestModel();
        model.appCode = ServerUrlUtil.APP_CODE;
        model.recommendType = "TOPIC";
        model.pageNumber = pageNumber;
        model.pageSize = pageSize;
        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());

        model.country = LanguageUtil.getServiceMessageLanguageByCode();
        model.province = location.getProvince().areaName;
        model.city = location.getCity().areaName;
        model.region = location.getCounty().areaName;
        interactor.loadNgRecommendTopicList(model).subscribe(new Consumer<List<NgHotTopicItemViewModel>>() {
            @Override
            public void accept(List<NgHotTopicItemViewModel> ngSubjectFollowRecyclerViewModels) throws Exception {
                // An empty list calls noMoreData here and again below, since 0 is less than
                // pageSize; receiveData still runs with the empty list.
                if (!Utility.listHasElement(ngSubjectFollowRecyclerViewModels)) {
                    view.noMoreData();
                }
                view.receiveData(ngSubjectFollowRecyclerViewModels);
                // A short page, such as 7 items when pageSize is 10, marks the last page.
                if (ngSubjectFollowRecyclerViewModels.size() < pageSize) {
                    view.noMoreData();
                }
            }
        }, throwable -> {
                    // The error is not logged here; only its message reaches the view.
                    view.receiveDataError(throwable.getMessage());
                }

        );
    }

    /**
     * A positive parentCategoryId scopes the pinned items to that category; otherwise no
     * topPosition is sent.
     */
    public void loadCompanyTopics(int parentCategoryId) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();

        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.countryName = LanguageUtil.getServiceMessageLanguageByCode();
        requestModel.provinceName = locationModel.getProvince().areaName;
        requestModel.cityName = locationModel.getCity().areaName;
        requestModel.regionName = locationModel.getCounty().areaName;
        if (parentCategoryId > 0) {
            requestModel.topPosition = "CATEGORY_CONTENT";
            requestModel.topPositionId = String.valueOf(parentCategoryId);
        }

        // The result is not paged: it is treated as the whole list, so noMoreData always follows
        // delivery.
        interactor.loadNgTopArticleInfoList(requestModel).subscribe(result -> {
            List<NgHotTopicItemViewModel> itemViewModelList = new ArrayList<>();
            if (Utility.listHasElement(result)) {
                for (IInfomationItem item : result) {
                    if (item instanceof NgHotTopicItemViewModel) {
                        NgHotTopicItemViewModel viewModel = (NgHotTopicItemViewModel) item;
                        // publishTime holds a number as text and is rewritten in place as display
                        // text. A non-numeric value makes Long.valueOf throw, and RxJava's lambda
                        // subscriber sends that to the error handler.
                        viewModel.publishTime = DateUtil.getArticlePublishTime(Long.valueOf(viewModel.publishTime));
                        itemViewModelList.add((NgHotTopicItemViewModel) item);
                    }

                }
                // Pinned articles in the result are dropped; only topic items reach the view.
                view.receiveData(itemViewModelList);
                view.noMoreData();
            } else {
                // An empty result ends the list without calling receiveData.
                view.noMoreData();
            }
        }, throwable -> {
            view.receiveDataError(throwable.getMessage());
        });
    }
}
