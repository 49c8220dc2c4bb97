/*
 * Reads and saves the current user's privacy consent through the UserInteractor. Server rejections
 * show the server message; exceptions show a fixed failure text.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.PrivacyManagementView;

import timber.log.Timber;

import javax.inject.Inject;

public class PrivacyManagementPresenter extends BasePresenter<UserInteractor, PrivacyManagementView> {

    @Inject
    public PrivacyManagementPresenter() {
    }

    public void getPrivacyConfig() {
        interactor.loadUserPrivacyConfig(userInfoModel.getUserId()).subscribe(
                simpleViewModel -> {
                    if (simpleViewModel.isSuccess) {
                        // The message field carries the stored setting. Only the exact string
                        // "accept" becomes true, and any other value becomes false.
                        view.getPrivacyConfigSuccess(simpleViewModel.message.equals("accept"));
                    } else {
                        view.failed(simpleViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.failed("获取用户隐私配置失败");
                });
    }

    public void saveUserPrivacy(boolean status) {
        // Sends the new status for the current user. The view is only told that saving succeeded
        // and receives no data.
        interactor.saveUserPrivacyConfig(userInfoModel.getUserId(), status).subscribe(
                simpleViewModel -> {
                    if (simpleViewModel.isSuccess) {
                        view.savePrivacyConfig();
                    } else {
                        view.failed(simpleViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.failed("保存隐私配置失败");
                });

    }
}
