/*
 * The app-wide user jobs that screens hand over: finishing a login (loading the user's info,
 * announcing the new state, closing the login screens), the account-release prompts at login, and
 * the profile pieces that several screens save or load. Results come back through
 * UserInfoToolContract from UserInfoToolPresenter, and go on to the screens as RxBus events.
 */
package com.normetix.business.user.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.aop.RouterTool;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.injection.DaggerUserComponent;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.UserExtendInfoViewModel;
import com.normetix.business.user.model.UserInfoUpdateRequestModel;
import com.normetix.business.user.presenter.UserInfoToolPresenter;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.common.RxBus;
import com.normetix.common.UserBehaviorLogTool;
import com.normetix.common.view.NormetixSimpleDialog;

import javax.inject.Inject;

/**
 * Serves as the view of UserInfoToolPresenter, because getBaseModule hands this object to
 * BaseModule. Most callbacks below only forward results to RxBus or to a listener, and the UI
 * methods use application-level Toasts.
 */
public class UserInfoTool implements UserInfoToolContract {
    /**
     * The cached tool that getDefault hands out; it is replaced when the app component's
     * UserInfoModel object changes.
     */
    private static UserInfoTool tool;

    /**
     * Filled by Dagger in the constructor, so it is set before any public method can run.
     */
    @Inject
    UserInfoToolPresenter presenter;
    /**
     * Compared by reference in getDefault with the app component's current user model.
     */
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Only one listener is held: a second loadFarmerProfile replaces it, so results from the
     * earlier request also go to the newer listener.
     */
    private FarmerProfileListener farmerProfileListener;
    /**
     * Set by receivedMyTrainingClassInfo and cleared by clearUserCache.
     */
    private MyNGClassTrainingSimpleViewModel trainingClassInfo;
    /**
     * The login waiting for the release of its account to be revoked.
     */
    private String[] pendingLogin;

    /**
     * Reference comparison: when the app component hands out a new UserInfoModel object, the
     * cached tool still holds the old one, so a fresh tool is built and injected with the new
     * model.
     */
    public static UserInfoTool getDefault() {
        if (tool == null || tool.userInfoModel != NormetixApp.getAppComponent().getUserInfo()) {
            tool = new UserInfoTool();
        }
        return tool;
    }

    /**
     * Builds a separate tool with its own injection each time; its pendingLogin, listener and
     * notify flag are not shared with the tool from getDefault.
     */
    public static UserInfoTool newInstance() {
        return new UserInfoTool();
    }

    /**
     * Private, so instances come only from getDefault and newInstance.
     */
    private UserInfoTool() {
        DaggerUserComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .baseModule(getBaseModule())
                .build()
                .inject(this);
    }

    /**
     * Makes userId the current user and loads the user's info from the server; with notifyLoaded
     * the login is announced once the info is in.
     */
    public void userLogin(int userId, String loginPhone, boolean notifyLoaded) {
        // The id and phone are set and cached locally before the server call, so the cache holds
        // the new user even if loadUserInfo later fails.
        userInfoModel.setUserId(userId);
        userInfoModel.setLoginPhone(loginPhone);
        UserInfoManager.cacheUserInfo(NormetixApp.getAppComponent().getApplication(), userInfoModel);
        // Read in loadUserInfoSuccess; a second userLogin before the first result arrives
        // overwrites the flag.
        notifyWhenLoaded = notifyLoaded;
        presenter.loadUserInfo(userId);
    }

    /**
     * Cleared after one announcement in loadUserInfoSuccess and on failure, so the extra login
     * event fires at most once for each flag set.
     */
    private boolean notifyWhenLoaded;

    /**
     * After a login screen's success: takes the user in, announces the login on RxBus and as a
     * local broadcast, and closes the login screens down to where login was asked for.
     */
    public void loginSuccessBroadcast(Activity activity, int userId, String loginPhone, String loginWay, String loginMethod, String remark) {
        // Runs first, so the user is set and announced before any screen is closed.
        announceLogin(activity, userId, loginPhone, loginWay, loginMethod);
        // the entry screen, brought back with extra_type, finishes itself and the screens above it
        Intent close = new Intent(activity, LoginEntryActivity.class);
        close.putExtra("extra_type", true);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginEntryActivity in
        // the task; if there is none, a new one is started.
        close.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(close);
        activity.finish();
    }

    /**
     * Takes the user in and announces the login on RxBus and as a local broadcast.
     */
    public void announceLogin(Context context, int userId, String loginPhone, String loginWay, String loginMethod) {
        // Passes false because the login event is posted right here, so loadUserInfoSuccess must
        // not post it a second time.
        userLogin(userId, loginPhone, false);
        FlutterZheNyModuleTool.getDefault().loginSuccessCallback();
        // RxBus subscribers and local broadcast receivers both hear the change under the key
        // rx_login_state_change, with code 0 in each.
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(0, "登录成功"));
        Intent intent = new Intent();
        intent.setAction("rx_login_state_change");
        intent.putExtra("rx_login_state_change", 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Two analytics calls: a login event tagged with method and way, then the user id as a
        // string.
        UserBehaviorLogTool.getDefault().event("login").addProperties("loginMethod", loginMethod).addProperties("loginWay", loginWay).post();
        UserBehaviorLogTool.getDefault().userLogin(String.valueOf(userId));
    }

    /**
     * Only records an analytics event, with the code turned into a string; no UI is shown here.
     */
    public void loginFailed(String loginPhone, String loginMethod, int errorCode, String message) {
        UserBehaviorLogTool.getDefault().event("loginFailed").addProperties("loginMethod", loginMethod)
                .addProperties("errorCode", String.valueOf(errorCode)).addProperties("message", message).post();
    }

    /**
     * 80132: the account has been cancelled.
     */
    public void showAccountReleasedDialog(Activity activity, int errorCode) {
        // Any other code shows nothing, so a caller can pass every login error through this
        // method.
        if (errorCode == 80132) {
            new NormetixSimpleDialog.Builder().setContext(activity)
                    .setMessage("该账号已注销，无法登录")
                    .isShowCancelBtn(false)
                    .show();
        }
    }

    /**
     * The account is in its release period: the user may revoke the release and so log in.
     */
    public void userDuringAccountReleaseDialog(Activity activity, int userId, String loginPhone, String loginWay, String loginMethod, String remark) {
        // Kept so revertAccountReleaseSuccess can finish the login: index 0 is the phone, 1 the
        // way, 2 the method and 3 the remark.
        pendingLogin = new String[]{loginPhone, loginWay, loginMethod, remark};
        new NormetixSimpleDialog.Builder().setContext(activity)
                .setMessage("该账号正在注销中，是否撤销注销申请并登录？")
                .setPositiveBtnText("撤销并登录")
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        // The password comes from the stored userInfoModel, and avatar and
                        // nickname are sent empty.
                        presenter.revertAccountRelease(userId, loginPhone, userInfoModel.getPassword(), "", "");
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling drops the pending login, so a late revert result does
                        // nothing.
                        pendingLogin = null;
                    }
                }).show();
    }

    @Override
    public void revertAccountReleaseSuccess(int userId, String userLoginPhone, String userPassword, String avatarUrl, String userNickname) {
        // The login finishes on whatever activity is current now, which need not be the one the
        // dialog appeared on; with no current activity, the login is not completed.
        Activity activity = NormetixApp.getCurrentActivity();
        if (pendingLogin != null && activity != null) {
            // Uses the phone the presenter returns rather than pendingLogin[0].
            loginSuccessBroadcast(activity, userId, userLoginPhone, pendingLogin[1], pendingLogin[2], pendingLogin[3]);
        }
        // Cleared in every case, so a repeated success callback cannot log in twice.
        pendingLogin = null;
    }

    @Override
    public void revertFailed(String message) {
        // Dropped before the toast, so a later success callback cannot complete this login.
        pendingLogin = null;
        showToast(message);
    }

    /**
     * Drops what this tool keeps of the user (the loaded training class), not the login.
     */
    public void clearUserCache() {
        // userInfoModel and pendingLogin are left as they are.
        trainingClassInfo = null;
        farmerProfileListener = null;
    }

    public void loadUserBaseInfo(int userId) {
        presenter.loadUserBaseInfo(userId);
    }

    @Override
    public void loadUserBaseInfoSuccess(UserInfoModel userInfo) {
        // Base info goes out only on this key, not on user_info_update or user_info_query_success.
        RxBus.getDefault().post("one_key_verify_when_in_idcard_page", userInfo);
    }

    @Override
    public void loadUserInfoSuccess(UserInfoModel userInfo) {
        // Posts the login event only when userLogin was called with true; announceLogin passes
        // false because it has already posted its own.
        if (notifyWhenLoaded) {
            notifyWhenLoaded = false;
            RxBus.getDefault().post("rx_login_state_change", new LoginEvent(0, "登录成功"));
        }
        // Posted on every successful load, whether or not it follows a login.
        RxBus.getDefault().post("user_info_update", new SimpleViewModel(true, ""));
        // the main tab's pages that depend on the user (agriculture service, courses) rebuild
        RxBus.getDefault().post("user_info_query_success", userInfo);
    }

    @Override
    public void loadUserInfoFailed(SimpleViewModel result) {
        // Reset so that a later successful load does not announce a login that was never asked
        // for.
        notifyWhenLoaded = false;
        showToast(result.message);
    }

    public void loadFarmerProfile(FarmerProfileListener listener) {
        // Stored before the request, so the result callback can find it.
        farmerProfileListener = listener;
        presenter.loadFarmerProfile();
    }

    @Override
    public void loadFarmerProfileSuccess(FarmerProfileViewModel farmerProfile) {
        // Null after clearUserCache, so a result that arrives after the clear is dropped.
        if (farmerProfileListener != null) {
            farmerProfileListener.loadFarmerProfileSuccess(farmerProfile);
        }
    }

    @Override
    public void loadFarmerProfileFailure(String error) {
        if (farmerProfileListener != null) {
            farmerProfileListener.loadFarmerProfileFailure(error);
        }
    }

    public void userAvatarUpdate(int userId, String avatarUrl) {
        presenter.updateAvatar(userId, avatarUrl);
    }

    @Override
    public void updateAvatarSuccess(String avatarUrl) {
        // Success and failure share this key: the flag tells them apart, and the string is the new
        // URL on success or the error message on failure.
        RxBus.getDefault().post("user_avatar_update", new SimpleViewModel(true, avatarUrl));
    }

    @Override
    public void updateAvatarFailed(SimpleViewModel result) {
        RxBus.getDefault().post("user_avatar_update", new SimpleViewModel(false, result.message));
    }

    public void userExtendInfoSave(int userId, String dataCode, String dataValue) {
        presenter.saveUserExtendInfo(userId, dataCode, dataValue);
    }

    @Override
    public void saveUserExtendInfoSuccess(UserExtendInfoViewModel viewModel) {
        RxBus.getDefault().post("user_extend_info_save_success", viewModel);
    }

    @Override
    public void saveUserExtendInfoFailed(SimpleViewModel result) {
        RxBus.getDefault().post("user_extend_info_save_failed", result);
    }

    @Override
    public void loadUserExtendInfo(UserExtendInfoViewModel viewModel) {
        // Only successful reads enter the map; a failure leaves any earlier value for that
        // dataCode in place.
        if (viewModel.successGetInfo) {
            userInfoModel.getExtendInfo().put(viewModel.dataCode, viewModel.dataValue);
        }
    }

    /**
     * Loads the user's place in the training class, then opens the class.
     */
    public void checkUserNGTrainingClassInfo(int classId) {
        // The result arrives in receivedMyTrainingClassInfo, which stores it and opens the class
        // page.
        presenter.checkMyTrainingClassInfo(true, classId);
    }

    @Override
    public void receivedMyTrainingClassInfo(MyNGClassTrainingSimpleViewModel model) {
        trainingClassInfo = model;
        // With no current activity, the model is stored but no page opens.
        Context context = NormetixApp.getCurrentActivity();
        if (context != null) {
            showTrainingClassDetail(context, model);
        }
    }

    public void showTrainingClassDetail(Context context, MyNGClassTrainingSimpleViewModel model) {
        RouterTool.goToClassDetailPage(context, model);
    }

    @Override
    public UserInfoUpdateRequestModel buildRequestModel(UserInfoModel userInfo) {
        // Only the id and nickname go into the request; other fields of the user model are not
        // sent.
        UserInfoUpdateRequestModel request = new UserInfoUpdateRequestModel();
        request.userId = userInfo.getUserId();
        request.userNickName = userInfo.getNickName();
        return request;
    }

    @Override
    public void updateUserInfoSuccess() {
        // The local user model is cached again once the server accepts the change, and only then
        // are screens told.
        UserInfoManager.cacheUserInfo(NormetixApp.getAppComponent().getApplication(), userInfoModel);
        RxBus.getDefault().post("user_info_update", new SimpleViewModel(true, ""));
    }

    @Override
    public void updateUserInfoFailed(SimpleViewModel result) {
        // Failure uses the same key as success; subscribers tell the two apart by the
        // SimpleViewModel they receive.
        RxBus.getDefault().post("user_info_update", result);
    }

    @Override
    public void checkUserNameSuccess() {
        RxBus.getDefault().post("user_nick_name_check", new SimpleViewModel(true, ""));
    }

    @Override
    public void checkUserNameFailure(String message) {
        RxBus.getDefault().post("user_nick_name_check", new SimpleViewModel(false, message));
    }

    @Override
    public void eduUserSaveSuccess() {
    }

    @Override
    public void loadNgUserSuccess() {
    }

    @Override
    public void changeUserStatus(boolean loggedIn) {
    }

    @Override
    public void loadExpertLocationSuccess(AgriculturalExpertDetailViewModel expertDetail) {
    }

    @Override
    public void loadUserExpertRoleSuccess(int agriculturalExpertId) {
    }

    @Override
    public BaseModule getBaseModule() {
        // Called from the constructor, before injection; falls back to the Application context
        // when no activity is current.
        Context context = NormetixApp.getCurrentActivity();
        return new BaseModule(context != null ? context : NormetixApp.getAppComponent().getApplication(), this);
    }

    @Override
    public void showProgressText(CharSequence text, boolean cancelable) {
    }

    @Override
    public void dismissProgressText() {
    }

    @Override
    public void showToast(CharSequence text) {
        // Uses the Application context, so the toast can show even when no activity is current or
        // the caller has finished.
        Toast.makeText(NormetixApp.getAppComponent().getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLongToast(CharSequence text) {
        Toast.makeText(NormetixApp.getAppComponent().getApplication(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void viewFinish() {
    }

    /**
     * Both methods are called on the single stored listener; the latest loadFarmerProfile caller
     * receives them.
     */
    public interface FarmerProfileListener {
        void loadFarmerProfileSuccess(FarmerProfileViewModel farmerProfile);

        void loadFarmerProfileFailure(String error);
    }
}
