package com.normetix.business.user;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.server.RecordStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The user module's tests: the signed-in user, what the server stored of a user, the device's
 * own number (which the one-key login's stand-in reads).
 */
public abstract class UserTestCase extends AppTestCase {

    protected static UserInfoModel user() {
        return NormetixApp.getAppComponent().getUserInfo();
    }

    /**
     * Signs the user in as a login screen does after the server's yes, and waits for the info.
     */
    protected static void signIn(int userId, String phone) {
        UserInfoTool.getDefault().userLogin(userId, phone, false);
        waitFor(() -> user().getUserName() != null);
    }

    protected static String stored(int userId, String field) {
        JsonObject record = server.store().get("user", userId);
        return RecordStore.textOf(record, field);
    }

    /**
     * The activity that the given one starts once the server has answered.
     */
    protected static <T extends android.app.Activity> T nextAfterAnswer(android.app.Activity from) {
        waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /**
     * The SMS code that the server sent to the phone.
     */
    protected static String codeSentTo(String phone) {
        waitFor(() -> com.normetix.server.StandInServer.lastCode(phone) != null);
        return com.normetix.server.StandInServer.lastCode(phone);
    }

    /**
     * The latest dialog on screen that has the view (a dialog of the app's simple kind has
     * txt_confirm).
     */
    protected static android.app.Dialog dialogWith(int viewId) {
        waitFor(() -> shownDialogWith(viewId) != null);
        return shownDialogWith(viewId);
    }

    private static android.app.Dialog shownDialogWith(int viewId) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected static void deviceNumber(String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setLine1Number(number);
    }
}
