/*
 * Sends the user's edited name, gender, id number and region to the server and reports one of
 * three outcomes to the view.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.foronline.UpdateUserInfoView;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class UpdateUserInfoPresenter extends BasePresenter<CourseInteractor, UpdateUserInfoView> {
    @Inject
    public UpdateUserInfoPresenter() {
    }

    public void updateUserBaseInfo(String userRealName, int userGender, String idNumber, String userProvince, String userCity, String userArea) {
        Map<String, Object> queryString = new HashMap<>();
        queryString.put("userId", userInfoModel.getUserId());
        queryString.put("userName", userRealName);
        queryString.put("userGender", userGender);
        queryString.put("identityNumber", idNumber);
        // country is always sent as an empty string; only province, city and region come from the
        // caller.
        queryString.put("country", "");
        queryString.put("province", userProvince);
        queryString.put("city", userCity);
        queryString.put("region", userArea);
        interactor.userBaseUpdate(queryString).subscribe(simpleViewModel -> {
            // A server refusal passes the whole result model to updateInfoFailed, while a
            // transport error sends a fixed message to failed instead.
            if (simpleViewModel.isSuccess) {
                view.updateInfoSuccess();
            } else {
                view.updateInfoFailed(simpleViewModel);
            }
        }, e -> {
            Timber.e(e.getLocalizedMessage());
            view.failed("更新用户信息失败");
        });
    }
}
