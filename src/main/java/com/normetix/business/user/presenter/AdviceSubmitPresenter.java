/*
 * Sends a course suggestion, tagged with the current user and a region, to the server and tells
 * the view whether it was saved.
 */
package com.normetix.business.user.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.advice.AdviceSubmitView;

import java.util.HashMap;

import timber.log.Timber;

import javax.inject.Inject;

public class AdviceSubmitPresenter extends BasePresenter<UserInteractor, AdviceSubmitView> {
    @Inject
    public AdviceSubmitPresenter() {
    }

    public void adviceSubmit(String provinceName, String cityName, String districtName, String address) {
        HashMap<String, Object> map = new HashMap<>();
        // The user id is read at call time from the inherited userInfoModel rather than passed in.
        // The appCode is the fixed ServerUrlUtil constant, so it is the same on every call.
        map.put("userId", userInfoModel.getUserId());
        map.put("appCode", ServerUrlUtil.APP_CODE);
        map.put("province", provinceName);
        map.put("city", cityName);
        map.put("region", districtName);
        map.put("adviceValue", address);

        // A server rejection shows the returned message. Stream errors are logged and shown as a
        // fixed failure text instead.
        interactor.adviceSave(map)
                .subscribe(model -> {
                    if (model.isSuccess) {
                        view.submitSuccess();
                    } else {
                        view.failed(model.message);
                    }
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                    view.failed("提交课程建议失败");
                });
    }

}
