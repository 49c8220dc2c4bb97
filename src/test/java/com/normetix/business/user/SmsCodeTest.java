/*
 * Covers the flows an SMS code unlocks, each driven screen by screen from its entry and checked
 * against the server's user records. Helpers type into fields, look up an account by login phone,
 * and start the code login. codeSentTo waits until the server has sent a code and returns it, so a
 * code request must be tapped before it is called. next is used where a tap starts the following
 * screen at once; nextAfterAnswer is used where that screen starts only after the server replies.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.user.view.AccountSecurityActivity;
import com.normetix.business.user.view.ComfirmIDCardActivity;
import com.normetix.business.user.view.SendVerificationCodeActivity;
import com.normetix.business.user.view.UpdatePhoneEntryActivity;
import com.normetix.business.user.view.UpdatePhoneGuideActivity;
import com.normetix.business.user.view.UserLoginActivity;
import com.normetix.business.user.view.UserSetPasswordActivity;
import com.normetix.business.user.view.VerifyAuthCodeActivity;
import com.normetix.business.user.view.VerifyIdCardActivity;
import com.normetix.business.user.view.login.InputPhoneActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.login.LoginWithAuthCodeActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that an SMS code proves: log in (or register) with phone and code, register,
 * reset a forgotten password, change the login phone; and the server's answers to a
 * wrong code and to a phone that is registered already or not at all.
 */
public class SmsCodeTest extends UserTestCase {

    /**
     * Sets the text directly, without focus, on any TextView, including an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when no user record has that login phone.
     */
    private static JsonObject account(String phone) {
        return server.store().getBy("user", "loginPhone", phone);
    }

    /**
     * Requests the code but does not wait for it; callers read it with codeSentTo.
     */
    private LoginWithAuthCodeActivity codeLogin(String phone) {
        LoginEntryActivity entry = start(LoginEntryActivity.class);
        entry.findViewById(R.id.txt_login_phone).performClick();
        LoginWithAuthCodeActivity login = next(entry);
        type(login, R.id.edt_phone_number, phone);
        login.findViewById(R.id.txt_send_code).performClick();
        return login;
    }

    @Test
    public void codeLoginMakesAnAccountForANewPhone() {
        // This phone has no account yet, so the login creates one. The test then checks that the
        // signed-in id equals the new record's id.
        LoginWithAuthCodeActivity login = codeLogin("13900000004");
        type(login, R.id.edt_auth_code, codeSentTo("13900000004"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !user().isGuest());
        assertEquals(account("13900000004").get("userId").getAsInt(), user().getUserId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndKeepsTheGuest() {
        LoginWithAuthCodeActivity login = codeLogin("13800138001");
        // Waits until a code has been sent, so the wrong code can be chosen against it.
        codeSentTo("13800138001");
        // Picks whichever of two fixed codes differs from the one sent. If 000000 was sent, 111111
        // is typed; otherwise 000000 is typed. Either way the code is wrong.
        type(login, R.id.edt_auth_code, "000000".equals(com.normetix.server.StandInServer.lastCode("13800138001")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        TextView error = login.findViewById(R.id.txt_error_msg);
        // The error appears inline in txt_error_msg rather than as a toast, so the poll waits
        // until it is visible and not empty.
        waitFor(() -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
        assertEquals("验证码错误或已过期", error.getText().toString());
        assertTrue(user().isGuest());
    }

    @Test
    public void registersWithPhoneCodeAndPasswordThenLogsIn() {
        UserLoginActivity login = start(UserLoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        SendVerificationCodeActivity phoneStep = next(login);
        type(phoneStep, R.id.edt_phone_number, "13900000008");
        phoneStep.findViewById(R.id.btn_send_code).performClick();
        // The code step starts only after the server accepts the phone for registration.
        VerifyAuthCodeActivity codeStep = nextAfterAnswer(phoneStep);
        type(codeStep, R.id.edt_auth_code, codeSentTo("13900000008"));
        codeStep.findViewById(R.id.btn_next).performClick();
        UserSetPasswordActivity passwordStep = next(codeStep);
        type(passwordStep, R.id.edt_password, "Grow2025pass");
        passwordStep.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> !user().isGuest());
        assertEquals("Grow2025pass", account("13900000008").get("password").getAsString());
        assertEquals(account("13900000008").get("userId").getAsInt(), user().getUserId());
        // Completing registration closes the whole chain of screens, including the first login
        // screen.
        assertTrue(phoneStep.isFinishing() && codeStep.isFinishing() && login.isFinishing());
    }

    @Test
    public void aRegisteredPhoneCannotRegisterAgain() {
        UserLoginActivity login = start(UserLoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        SendVerificationCodeActivity phoneStep = next(login);
        type(phoneStep, R.id.edt_phone_number, "13800138001");
        phoneStep.findViewById(R.id.btn_send_code).performClick();
        // A registered phone gets a toast, and no next screen is started.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.toast_phone_registered), ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(phoneStep).peekNextStartedActivity());
    }

    @Test
    public void resetsAForgottenPasswordByCodeAndClosesTheLoginScreens() {
        LoginEntryActivity entry = start(LoginEntryActivity.class);
        entry.findViewById(R.id.llayout_login_phone_psw).performClick();
        LoginWithPhonePasswordActivity login = next(entry);
        type(login, R.id.edt_phone_number, "13800138001");
        login.findViewById(R.id.txt_reset_password).performClick();
        InputPhoneActivity inputPhone = next(login);
        // Nothing is typed on this screen, yet the code goes to the phone entered on the login
        // screen, so that phone carries over.
        inputPhone.findViewById(R.id.btn_auth_code).performClick();
        VerifyAuthCodeActivity codeStep = nextAfterAnswer(inputPhone);
        type(codeStep, R.id.edt_auth_code, codeSentTo("13800138001"));
        codeStep.findViewById(R.id.btn_next).performClick();
        UserSetPasswordActivity passwordStep = next(codeStep);
        type(passwordStep, R.id.edt_password, "NewSeason2025");
        passwordStep.findViewById(R.id.btn_complete).performClick();
        // The reset finishes the login screens and leaves the user a guest.
        waitFor(() -> "NewSeason2025".equals(stored(1, "password")));
        waitFor(() -> login.isFinishing() && inputPhone.isFinishing());
        assertTrue(user().isGuest());
    }

    @Test
    public void anUnknownPhoneIsOfferedRegistrationInsteadOfReset() {
        InputPhoneActivity inputPhone = start(InputPhoneActivity.class);
        ((com.normetix.common.view.splitedittext.ContentSplitEditText) inputPhone.findViewById(R.id.edt_phone_number)).setToTextEdit("13900000009");
        // For an unknown phone a dialog appears, and its positive button leads to the code login.
        inputPhone.findViewById(R.id.btn_auth_code).performClick();
        ((AlertDialog) dialogWith(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the code login, which registers a new phone
        assertTrue(nextAfterAnswer(inputPhone) instanceof LoginWithAuthCodeActivity);
        // The input screen closes itself once it hands over to the code login.
        assertTrue(inputPhone.isFinishing());
    }

    @Test
    public void changesTheLoginPhoneAfterConfirmingTheDeclarationsIdCard() {
        // User 6 has a declaration whose ID card is confirmed along the way.
        signIn(6, "13800138006");
        AccountSecurityActivity security = start(AccountSecurityActivity.class);
        security.findViewById(R.id.llayout_update_phone).performClick();
        UpdatePhoneGuideActivity guide = next(security);
        guide.findViewById(R.id.txt_update_phone).performClick();
        UpdatePhoneEntryActivity entry = next(guide);
        // Confirm raises an alert, and its positive button leads to the new-phone step.
        entry.findViewById(R.id.btn_confirm).performClick();
        ((AlertDialog) dialogWith(android.R.id.button1)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SendVerificationCodeActivity phoneStep = nextAfterAnswer(entry);
        type(phoneStep, R.id.edt_phone_number, "13900001006");
        phoneStep.findViewById(R.id.btn_send_code).performClick();
        // The server checks the new phone before the confirmation screen shows the declared name.
        ComfirmIDCardActivity confirm = nextAfterAnswer(phoneStep);
        assertEquals("赵磊", ((TextView) confirm.findViewById(R.id.txt_name)).getText().toString());
        confirm.findViewById(R.id.btn_right).performClick();
        VerifyIdCardActivity idCard = next(confirm);
        type(idCard, R.id.edt_identity_number, "110105199511020032");
        idCard.findViewById(R.id.btn_confirm).performClick();
        // Once the card number is accepted, the code step is started from the phone step rather
        // than from the ID-card screens.
        VerifyAuthCodeActivity codeStep = nextAfterAnswer(phoneStep);
        type(codeStep, R.id.edt_auth_code, codeSentTo("13900001006"));
        codeStep.findViewById(R.id.btn_next).performClick();
        waitFor(codeStep::isFinishing);
        // Both the stored record and the local user model carry the new phone.
        assertEquals("13900001006", stored(6, "loginPhone"));
        assertEquals("13900001006", user().getLoginPhone());
        assertTrue(phoneStep.isFinishing() && confirm.isFinishing());
    }
}
