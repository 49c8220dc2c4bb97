/*
 * Builds paged requests for expert lists in three ways and passes the results to an
 * ExpertListView: by major subject IDs with the user's request location, as recommended experts
 * with the Normetix location, or by search keyword. Each method subscribes to a CommunityInteractor
 * call and applies the same rule. A non-empty page goes to receiveData, and a page shorter than
 * pageSize or an empty result triggers noMoreData. Errors are logged and their localized message
 * is passed to receiveDataError. The location comes from userInfoModel, which is inherited from
 * BasePresenter.
 */
package com.normetix.business.community.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.view.agricultureservice.ExpertListView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class ExpertListPresenter extends BasePresenter<CommunityInteractor, ExpertListView> {
    @Inject
    public ExpertListPresenter() {
    }

    /**
     * Page size sent with every request and also the end-of-list threshold: a result with fewer
     * than 10 items is treated as the last page.
     */
    private static final int pageSize = 10;

    public void loadIndustryExpertList(List<Integer> majorSubjectIdList, int pageNum) {
        // Joins the IDs with commas, so [3, 7, 12] first becomes "3,7,12," and the trailing comma
        // is removed below; an empty list leaves majorIds as an empty string.
        String idStr = "";
        for (Integer subjectId : majorSubjectIdList) {
            idStr += subjectId + ",";
        }
        // The substring runs only when at least one ID was appended, because on an empty string
        // substring(0, -1) would throw.
        if (Utility.listHasElement(majorSubjectIdList) && majorSubjectIdList.size() > 0) {
            idStr = idStr.substring(0, idStr.length() - 1);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("majorIds", idStr);
        map.put("country", LanguageUtil.getServiceMessageLanguageByCode() );
        // This list uses getRequestLocation, while the recommend list uses getNormetixLocation, and
        // only area names, not codes, go into the request.
        LocationModel model = LocationTool.getDefault().getRequestLocation(userInfoModel.getLocation());
        map.put("province", model.getProvince().areaName);
        map.put("city", model.getCity().areaName);
        map.put("region", model.getCounty().areaName);
        ((CommunityInteractor) interactor).loadExpertListV2(map).subscribe(responseModel -> {
            if (Utility.listHasElement(responseModel)) {
                ((ExpertListView)view).receiveData(responseModel);
                // A page of exactly pageSize items keeps paging open, so after a final full page
                // the next request comes back empty and then signals noMoreData.
                if (responseModel.size() < pageSize) {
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

    public void loadRecommendExpertList(int pageNum) {
        RecomendInfoListRequestModel requestModel = new RecomendInfoListRequestModel();
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.recommendType = "EXPERT";
        requestModel.pageNumber = pageNum;
        requestModel.pageSize = pageSize;
        LocationModel model = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.country = LanguageUtil.getServiceMessageLanguageByCode() ;
        requestModel.province = model.getProvince().areaName;
        requestModel.city = model.getCity().areaName;
        requestModel.region = model.getCounty().areaName;
        ((CommunityInteractor) interactor).loadRecommendExpertList(requestModel).subscribe(responseModel -> {
            if (Utility.listHasElement(responseModel)) {
                ((ExpertListView)view).receiveData(responseModel);
                if (responseModel.size() < pageSize) {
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

    /**
     * Keyword search sends no location or country, only appCode and searchWord, to the same
     * loadExpertListV2 call used for the subject list.
     */
    public void loadExpertListByKeyWord(String keyWord, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("appCode", ServerUrlUtil.APP_CODE);
        map.put("searchWord", keyWord);
        ((CommunityInteractor) interactor).loadExpertListV2(map).subscribe(responseModel -> {
            if (Utility.listHasElement(responseModel)) {
                ((ExpertListView)view).receiveData(responseModel);
                if (responseModel.size() < pageSize) {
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
}
