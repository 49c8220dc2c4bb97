/*
 * The carrier's one-key login (the number of the SIM card, confirmed by the carrier) is a vendor
 * service that can't be had here: this plain stand-in reports the service as unavailable, so the
 * screens take their own ways (the login entry screen, or phone verification by SMS code).
 */
package com.normetix.business.user.view.onekeylogin;

import android.content.Context;
import android.content.Intent;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.common.RxBus;

public class NormetixOneKeyLoginUITool {
    private static final NormetixOneKeyLoginUITool TOOL = new NormetixOneKeyLoginUITool();

    public static NormetixOneKeyLoginUITool getDefault() {
        return TOOL;
    }

    /**
     * One-key login unavailable: the user logs in on the login entry screen.
     */
    public void getMobileAndUserId() {
        Context context = NormetixApp.getCurrentActivity() != null ? NormetixApp.getCurrentActivity() : NormetixApp.getAppComponent().getApplication();
        Intent intent = new Intent(context, LoginEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void zheNyGetMobileAndUserId() {
        getMobileAndUserId();
    }

    /**
     * The weak-password check by the carrier is unavailable: the screens fall back to SMS code.
     */
    public void verifyForNewPwd() {
        RxBus.getDefault().post("one_key_init_failed", "one_key_unavailable");
    }

    public void getMobile() {
        RxBus.getDefault().post("one_key_init_failed", "one_key_unavailable");
    }

    public void getVerifyToken() {
        RxBus.getDefault().post("one_key_init_failed", "one_key_unavailable");
    }

    public void quitOneKeyLoginView() {
    }
}
