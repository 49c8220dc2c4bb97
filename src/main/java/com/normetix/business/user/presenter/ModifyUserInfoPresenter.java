/*
 * Saves edits to the user's profile and industry location, and loads the farmer profile for
 * display. Both save paths report through the same modifySuccess and modifyFailure view calls, so
 * the view cannot tell which save finished.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.ModifyUserInfoRequestModel;
import com.normetix.business.user.view.ModifyUserInfoView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class ModifyUserInfoPresenter extends BasePresenter<UserInteractor, ModifyUserInfoView> {
    @Inject
    public ModifyUserInfoPresenter() {
    }

    /**
     * Failure text comes either from the server's message or from the exception message, and both
     * go to modifyFailure.
     */
    public void modifyUserInfo(ModifyUserInfoRequestModel request) {
        interactor.modifyUserInfo(request)
                .subscribe(result -> {
                    if (result.isSuccess) {
                        view.modifySuccess();
                    } else {
                        view.modifyFailure(result.message);
                    }
                }, e -> {
                    Timber.e(e);
                    view.modifyFailure(e.getMessage());
                });
    }

    public void loadFarmerProfile() {
        interactor.getFarmerProfile(userInfoModel.getUserId())
                .subscribe(model -> view.receivedFarmerProfile(model), Timber::e);
    }

    /**
     * Unlike loadFarmerProfile, this takes the user id from the caller rather than from the
     * inherited userInfoModel.
     */
    public void updateIndustryLocation(int userId, String provinceCode, String cityCode, String countyCode) {
        interactor.updateProFarmerLocation(userId, provinceCode, cityCode, countyCode)
                .subscribe(new Consumer<SimpleViewModel>() {
                    @Override
                    public void accept(SimpleViewModel model) throws Exception {
                        if(model.isSuccess) {
                            view.modifySuccess();
                        } else {
                            view.modifyFailure(model.message);
                        }

                    }
                }, e -> {
                    // Logs and shows the exception message, so a stream error reaches the same
                    // modifyFailure path as a server rejection.
                    Timber.e(e.getMessage());
                    view.modifyFailure(e.getMessage());
                });
    }
}
