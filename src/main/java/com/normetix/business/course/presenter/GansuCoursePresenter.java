/*
 * Loads the course categories for the given user and app code, sending the user's language and
 * location along with the request. On failure the view first receives an empty category list, so
 * it clears any old categories, and then receives the error message.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.gansu.GansuCourseView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.language.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class GansuCoursePresenter extends BasePresenter<CourseInteractor, GansuCourseView> {
    @Inject
    public GansuCoursePresenter() {
    }


    /**
     * The user id is taken from the caller rather than from userInfoModel, although the location
     * still comes from the stored user.
     */
    public void getCategoryList(int userId, String appCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("appCode", appCode);
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        params.put("country", LanguageUtil.getServiceMessageLanguageByCode());
        params.put("province", locationModel.getProvince().areaName);
        params.put("city", locationModel.getCity().areaName);
        params.put("region", locationModel.getCounty().areaName);
        interactor.getCategoryList(params)
                .subscribe(categories -> {
                    view.loadEduCategoriesSuccess(categories);
                }, throwable -> {
                    Timber.e(throwable);
                    view.loadEduCategoriesSuccess(new ArrayList<>());
                    view.loadFailed(throwable.getMessage());
                });
    }
}
