/*
 * Covers the login screens reached from the login entry screen, checked through the user held by
 * the app component. The tests cover input checks made before any request, server refusals shown
 * in the error text, and the dialogs for cancelled, releasing and weak-password accounts. They
 * also cover the hidden user-id screen and the older combined screen. A successful login fills in
 * the nickname from the server, so most tests wait for it before asserting. This class extends
 * AppTestCase, and most tests start as a guest.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.user.view.UserLoginActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.login.LoginWithIdCardActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;
import com.normetix.business.user.view.login.LoginWithUserIdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose how to log in, log in with phone and password, log in with ID-card number
 * and password: from the login entry screen, against the stand-in server.
 */
public class LoginTest extends AppTestCase {

    private static UserInfoModel user() {
        // Returns the current user model, which stays a guest until a login completes.
        return NormetixApp.getAppComponent().getUserInfo();
    }

    /**
     * The account dialog (a confirm button; the login's progress dialog has none), once shown.
     */
    private static android.app.Dialog accountDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has a confirm button counts. This excludes the progress
        // dialog that is also shown during login.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.txt_confirm) != null ? dialog : null;
    }

    private static String errorShown(android.app.Activity activity) {
        TextView error = activity.findViewById(R.id.txt_error_msg);
        // Returns null while the error view is hidden, so waitFor can poll for a non-null value.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    @Test
    public void entryOpensEachLoginScreenAndBackAnnouncesTheCancel() {
        LoginEntryActivity entry = start(LoginEntryActivity.class);
        entry.findViewById(R.id.llayout_login_id_card).performClick();
        // next(entry) takes the activity most recently started from entry, checked right after
        // each click.
        assertTrue(next(entry) instanceof LoginWithIdCardActivity);
        entry.findViewById(R.id.llayout_login_phone_psw).performClick();
        assertTrue(next(entry) instanceof LoginWithPhonePasswordActivity);

        List<Integer> cancelled = new ArrayList<>();
        // Listens on the local broadcast action "rx_login_cancel". The default of -1 records a
        // missing extra, so a received 0 shows the extra was set.
        LocalBroadcastManager.getInstance(entry).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cancelled.add(intent.getIntExtra("rx_login_cancel", -1));
            }
        }, new IntentFilter("rx_login_cancel"));
        entry.onBackPressed();
        waitFor(() -> !cancelled.isEmpty());
        assertEquals(0, (int) cancelled.get(0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void phonePasswordLoginStoresTheUserWithTheServersInfo() {
        LoginWithPhonePasswordActivity login = phoneLogin("13800138001", "Farm2024pass");
        // The nickname arrives with the server's user info, so it signals that the login has fully
        // completed.
        waitFor(() -> user().getNickName() != null);
        assertEquals(1, user().getUserId());
        assertEquals("13800138001", user().getLoginPhone());
        assertTrue(login.isFinishing());
        // The user must also be persisted, which loadUserInfo reads back.
        assertEquals(1, UserInfoManager.loadUserInfo(RuntimeEnvironment.getApplication()).getUserId());
    }

    @Test
    public void phonePasswordLoginChecksTheInputBeforeCallingTheServer() {
        LoginEntryActivity entry = start(LoginEntryActivity.class);
        entry.findViewById(R.id.llayout_login_phone_psw).performClick();
        LoginWithPhonePasswordActivity login = next(entry);
        ((TextView) login.findViewById(R.id.edt_phone_number)).setText("12345678901");
        // The format check runs as the number is typed, showing the error and disabling the button
        // without any click.
        assertEquals(string(R.string.toast_wrong_phone_format), errorShown(login));
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        ((TextView) login.findViewById(R.id.edt_phone_number)).setText("13800138001");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        // With a valid phone but an empty password, the click shows the password hint instead of
        // calling the server.
        assertEquals(string(R.string.hint_login_password), errorShown(login));
        ((TextView) login.findViewById(R.id.edt_password)).setText("12345");
        login.findViewById(R.id.btn_login).performClick();
        // Five characters fall below the six-character minimum.
        assertEquals("密码不能少于6位", errorShown(login));
        assertTrue(user().isGuest());
    }

    @Test
    public void phonePasswordLoginShowsTheServersRefusal() {
        LoginWithPhonePasswordActivity unknown = phoneLogin("13900000000", "Whatever2024");
        waitFor(() -> errorShown(unknown) != null);
        assertEquals("该手机号未注册", errorShown(unknown));

        LoginWithPhonePasswordActivity wrong = phoneLogin("13800138001", "Wrong2024pass");
        waitFor(() -> errorShown(wrong) != null);
        assertEquals("密码错误", errorShown(wrong));
        assertTrue(user().isGuest());
    }

    @Test
    public void cancelledReleasingAndWeakAccountsTakeTheirBranches() {
        // Each account takes its own branch. The cancelled account gets a dialog with no error
        // text. The releasing account gets a dialog whose confirm revokes the release and logs in
        // user 3. The weak-password account gets a dialog and a cleared password field.
        LoginWithPhonePasswordActivity cancelled = phoneLogin("13800138004", "Cancel2024");
        waitFor(() -> accountDialog() != null);
        assertNull(errorShown(cancelled));
        assertTrue(user().isGuest());

        // Resetting the shadow stops accountDialog from returning the previous attempt's dialog.
        ShadowDialog.reset();
        phoneLogin("13800138003", "Release2024");
        waitFor(() -> accountDialog() != null);
        assertTrue(user().isGuest());
        // revoking the account's release logs it in
        accountDialog().findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> user().getUserId() == 3);
        // Clearing user 3 makes the next attempt start as a guest again.
        UserInfoManager.clearUserInfo(RuntimeEnvironment.getApplication(), user());

        ShadowDialog.reset();
        LoginWithPhonePasswordActivity weak = phoneLogin("13800138002", "123456");
        waitFor(() -> accountDialog() != null);
        assertEquals("", ((TextView) weak.findViewById(R.id.edt_password)).getText().toString());
        assertTrue(user().isGuest());
    }

    @Test
    public void idCardLoginChecksTheNumberAndLogsIn() {
        LoginEntryActivity entry = start(LoginEntryActivity.class);
        entry.findViewById(R.id.llayout_login_id_card).performClick();
        LoginWithIdCardActivity login = next(entry);
        ((TextView) login.findViewById(R.id.edt_identity_number)).setText("110105199003071238");
        // This number differs from the accepted one only in its last digit and is refused as
        // typed.
        assertEquals(string(R.string.toast_wrong_id_card), errorShown(login));
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());

        ((TextView) login.findViewById(R.id.edt_identity_number)).setText("110105199003071239");
        ((TextView) login.findViewById(R.id.edt_password)).setText("IdCard2024");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> user().getNickName() != null);
        assertEquals(5, user().getUserId());
        assertNotNull(user().getLoginPhone());
    }

    @Test
    public void hiddenUserIdLoginSignsInWithTheDevPhoneAsTheTypedUser() {
        LoginEntryActivity entry = start(LoginEntryActivity.class);
        // Six taps on the title open the hidden user-id login screen.
        for (int i = 0; i < 6; i++) {
            entry.findViewById(R.id.txt_login_title).performClick();
        }
        LoginWithUserIdActivity login = next(entry);
        ((TextView) login.findViewById(R.id.edt_user_id)).setText("2");
        ((TextView) login.findViewById(R.id.edt_password)).setText("DevLogin2024");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> user().getNickName() != null);
        assertEquals(2, user().getUserId());
        assertEquals("秀英", user().getNickName());
    }

    @Test
    public void olderCombinedScreenLogsInByIdCardNumber() {
        UserLoginActivity login = start(UserLoginActivity.class);
        // The older screen starts in phone mode, and this click switches it to ID-card input.
        login.findViewById(R.id.txt_identity_number_login).performClick();
        ((TextView) login.findViewById(R.id.edt_identity_number)).setText("110105199003071239");
        ((TextView) login.findViewById(R.id.edt_password)).setText("IdCard2024");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> user().getNickName() != null);
        assertEquals(5, user().getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPhoneTypedBeforeSwitchingToIdCardLoginIsNotKeptAsTheLoginPhone() {
        UserLoginActivity login = start(UserLoginActivity.class);
        ((TextView) login.findViewById(R.id.edt_phone_number)).setText("13900000001");
        login.findViewById(R.id.txt_identity_number_login).performClick();
        ((TextView) login.findViewById(R.id.edt_identity_number)).setText("110105199003071239");
        ((TextView) login.findViewById(R.id.edt_password)).setText("IdCard2024");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> user().getNickName() != null);
        // The phone typed before switching is dropped, and the login phone comes from user 5's
        // server account.
        assertEquals("13800138005", user().getLoginPhone());
    }
}
