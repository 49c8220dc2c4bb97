/*
 * Wraps every method annotated with CheckLogin in AspectJ around-advice that decides whether its
 * body runs. Unless the application shows its own view, guests are sent to one-key login when its
 * key is set, and otherwise to the login screen. Logged-in users are routed to the profile
 * update page when the annotation asks for complete info and the avatar or nickname is empty.
 */
package com.normetix.aop;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.ApplicationContract;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;

import javax.inject.Inject;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class CheckLoginAspect {
    @Inject
    UserInfoModel userInfo;

    @Inject
    Application application;

    private static CheckLoginAspect instance;

    /**
     * The aspect of the running application (a new application, as each test has, gets a new one).
     */
    public static CheckLoginAspect aspectOf() {
        if (instance == null || instance.application != NormetixApp.getAppComponent().getApplication()) {
            instance = new CheckLoginAspect();
        }
        return instance;
    }

    public static boolean hasAspect() {
        return true;
    }

    public static UserInfoModel userInfoOf(CheckLoginAspect aspect) {
        return aspect.userInfo;
    }

    public static Application applicationOf(CheckLoginAspect aspect) {
        return aspect.application;
    }

    /**
     * Dagger fills userInfo and application here, so both are set before the advice first runs.
     */
    public CheckLoginAspect() {
        DaggerCheckLoginComponent
                .builder()
                .appComponent(NormetixApp.getAppComponent())
                .build()
                .inject(this);
    }

    @Around("execution(@com.normetix.annotation.aspect.CheckLogin * *(..)) && @annotation(checkLogin)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckLogin checkLogin) throws Throwable {

        //需要登录且是游客状态，弹出登录页面
        if (userInfo.isGuest()) {
            // A null annotation counts as requiring login.
            if (checkLogin == null || checkLogin.needLogin()) {
                Boolean shouldBlockLogin = false;
                // A true showCustomLoginView suppresses both the one-key login and the default
                // login screen.
                if (application instanceof ApplicationContract) {
                    shouldBlockLogin = ((ApplicationContract) application).showCustomLoginView();
                }
                if (!shouldBlockLogin && !TextUtils.isEmpty(ServerUrlUtil.APP_ONE_KEY_LOGIN_KEY)) {
                    NormetixOneKeyLoginUITool.getDefault().getMobileAndUserId();
                } else {
                    if (!shouldBlockLogin) {
                        if (NormetixApp.getCurrentActivity() != null) {
                            NormetixApp.getCurrentActivity().startActivity(new Intent(NormetixApp.getCurrentActivity(), LoginEntryActivity.class));
                        } else {
                            // The fallback starts from the application context, which Android
                            // requires to carry FLAG_ACTIVITY_NEW_TASK.
                            Intent intent = new Intent(NormetixApp.getAppComponent().getApplication(), LoginEntryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            NormetixApp.getAppComponent().getApplication().startActivity(intent);
                        }
                    }
                }
            } else {
                joinPoint.proceed();
            }
            // Every guest returns here, after the body has run when needLogin is false.
            return;
        }
        if(checkLogin.needCompleteInfo()){
            if (TextUtils.isEmpty(userInfo.getAvatarUrl())
                    || TextUtils.isEmpty(userInfo.getNickName()))
            {
                LPRouter.go(NormetixApp.getCurrentActivity(), "update_community_user_info");
                return;
            }
        }
        // The proceed result is dropped because this advice returns void.
        joinPoint.proceed();
    }


}
