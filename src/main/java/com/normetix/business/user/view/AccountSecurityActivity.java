/*
 * 账号与安全 (route account_security, a row of the settings page): change the login password,
 * change the login phone or switch account, cancel the account.
 */
package com.normetix.business.user.view;

import android.content.Intent;
import android.os.Bundle;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.service.CloudService;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.interactor.CloudServiceInteractorImpl;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.cloudservice.presenter.AppFuncToolPresenter;
import com.normetix.business.cloudservice.tool.AppFuncCallback;
import com.normetix.business.databinding.ActivityAccountSecurityBinding;
import com.normetix.common.utils.StringUtil;

import javax.inject.Inject;

/**
 * Shows the account-security menu, where each of the three rows opens a further page, and shows
 * the masked login phone from the shared user model. The password and phone rows start their
 * activities straight away. The cancel row first fetches the release configuration over the
 * network and opens the cancel page only when that succeeds, passing the fetched model along.
 */
public class AccountSecurityActivity extends BaseActivity<ActivityAccountSecurityBinding> {
    @Inject
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @InjectComponent("UserComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_account_security));
        viewBinding.llayoutModifyPassword.setOnClickListener(v -> startActivity(new Intent(this, NewModifyPasswordActivity.class)));
        viewBinding.llayoutUpdatePhone.setOnClickListener(v -> startActivity(new Intent(this, UpdatePhoneGuideActivity.class)));
        viewBinding.llayoutAccountCancel.setOnClickListener(v -> loadReleaseConfig());
    }

    /**
     * The release's days and reasons first, then its notice page.
     */
    private void loadReleaseConfig() {
        // A new presenter is made on each tap, built on the app-wide Retrofit instance, with a
        // null view because its result comes back through the callback below.
        new AppFuncToolPresenter(new CloudServiceInteractorImpl(NormetixApp.getAppComponent().getRetrofit().create(CloudService.class)), null)
                .loadUserReleaseFunc(new AppFuncCallback() {
                    @Override
                    public void success(UserReleaseConfigModel model) {
                        // The fetched config is carried under extra_data; AccountCancelActivity is
                        // not started at all when the load fails.
                        startActivity(new Intent(AccountSecurityActivity.this, AccountCancelActivity.class).putExtra("extra_data", model));
                    }

                    @Override
                    public void failed() {
                        showToast(getString(R.string.toast_load_info_failed));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The number is set here rather than at creation, so it is read again each time the screen
        // returns to the front, such as after coming back from the phone-change pages.
        viewBinding.txtPhone.setText(StringUtil.maskPhoneNumber(userInfoModel.getLoginPhone()));
    }
}
