/*
 * Dagger component for the user module. Each inject method fills the @Inject fields of one screen,
 * fragment or tool from BaseModule, UserModule and whatever AppComponent exposes. As an
 * @ActivityScope component, each binding scoped that way is made once per component instance. The
 * generated component must be built with an AppComponent before any inject call, because it
 * declares that dependency.
 */
package com.normetix.business.user.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.AccountSecurityActivity;
import com.normetix.business.user.view.CertificationListActivity;
import com.normetix.business.user.view.GannyUserFragment;
import com.normetix.business.user.view.ModifyPasswordResetActivity;
import com.normetix.business.user.view.MyStudyActivity;
import com.normetix.business.user.view.NewModifyPasswordActivity;
import com.normetix.business.user.view.NgUserInfoFragment;
import com.normetix.business.user.view.OneKeyModifyUserPwdActivity;
import com.normetix.business.user.view.PrivacyManagementActivity;
import com.normetix.business.user.view.SendVerificationCodeActivity;
import com.normetix.business.user.view.StudyRuleActivity;
import com.normetix.business.user.view.UpdatePasswordWithCodeActivity;
import com.normetix.business.user.view.UpdatePasswordWithPhoneActivity;
import com.normetix.business.user.view.UpdatePhoneEntryActivity;
import com.normetix.business.user.view.UpdatePhoneGuideActivity;
import com.normetix.business.user.view.UserFeedbackInfoActivity;
import com.normetix.business.user.view.UserIdentityInfoActivity;
import com.normetix.business.user.view.UserLearningClassActivity;
import com.normetix.business.user.view.UserLoginActivity;
import com.normetix.business.user.view.UserSetPasswordActivity;
import com.normetix.business.user.view.VerifyAuthCodeActivity;
import com.normetix.business.user.view.advice.AdviceSubmitActivity;
import com.normetix.business.user.view.login.InputPhoneActivity;
import com.normetix.business.user.view.login.LoginWithAuthCodeActivity;
import com.normetix.business.user.view.login.LoginWithIdCardActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;
import com.normetix.business.user.view.login.LoginWithUserIdActivity;
import com.normetix.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;
import com.normetix.business.user.view.ChangeLanguageActivity;
import com.normetix.business.user.view.MyAgricultureServiceActivity;
import com.normetix.business.user.view.PassportAuthActivity;
import com.normetix.business.user.view.UserSettingActivity;
import com.normetix.business.user.view.ModifyUserInfoActivity;
import com.normetix.business.user.view.AccountCancelVerifyActivity;

import dagger.Component;

/**
 * Injects the user module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, UserModule.class})
public interface UserComponent {
    // Dagger matches the declared parameter type. A subclass passed here gets only the fields of
    // this class and its supertypes, not its own.
    void inject(LoginWithPhonePasswordActivity activity);

    void inject(LoginWithIdCardActivity activity);

    // Tools as well as screens are injected. A class without its own inject method here gets no
    // fields from this component.
    void inject(UserInfoTool tool);

    void inject(LoginWithUserIdActivity activity);

    void inject(AccountSecurityActivity activity);

    void inject(NewModifyPasswordActivity activity);

    void inject(ModifyPasswordResetActivity activity);

    void inject(OneKeyModifyUserPwdActivity activity);

    void inject(UpdatePasswordWithPhoneActivity activity);

    // The one-key login tool is injected like a screen, so it shares this component's bindings.
    void inject(NormetixOneKeyLoginUITool tool);

    void inject(SendVerificationCodeActivity activity);

    void inject(UserSetPasswordActivity activity);

    void inject(UpdatePhoneEntryActivity activity);

    void inject(UpdatePhoneGuideActivity activity);

    void inject(UserIdentityInfoActivity activity);

    void inject(PrivacyManagementActivity activity);

    void inject(MyStudyActivity activity);

    void inject(CertificationListActivity activity);

    void inject(LoginWithAuthCodeActivity activity);

    void inject(InputPhoneActivity activity);

    void inject(VerifyAuthCodeActivity activity);

    void inject(UpdatePasswordWithCodeActivity activity);

    void inject(UserLoginActivity activity);

    void inject(UserFeedbackInfoActivity activity);

    void inject(StudyRuleActivity activity);

    void inject(AdviceSubmitActivity activity);

    void inject(UserLearningClassActivity activity);

    // Fragments are injected through the same component as activities and receive the same scoped
    // instances.
    void inject(NgUserInfoFragment fragment);

    void inject(GannyUserFragment fragment);

    void inject(ChangeLanguageActivity activity);

    void inject(MyAgricultureServiceActivity activity);

    void inject(PassportAuthActivity activity);

    void inject(UserSettingActivity activity);

    void inject(ModifyUserInfoActivity activity);

    // A new user screen needs its own inject method here; the order of these methods has no
    // effect.
    void inject(AccountCancelVerifyActivity activity);
}
