package com.normetix.business.user.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.login.LoginWithIdCardActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;
import com.normetix.business.user.view.login.LoginWithUserIdActivity;

import dagger.Component;

/**
 * Injects the user module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, UserModule.class})
public interface UserComponent {
    void inject(LoginWithPhonePasswordActivity activity);

    void inject(LoginWithIdCardActivity activity);

    void inject(UserInfoTool tool);

    void inject(LoginWithUserIdActivity activity);
}
