/*
 * Exercises the password flows from three entry points and checks both the server's stored user
 * record and the signed-in user model. changePassword goes from account security to the modify
 * screen and submits an old and a new password. The last two tests log in by phone with a password
 * the server treats as weak. That login leads to the one-key replacement screen when the device
 * has a number. Without one, it leads through a dialog to the SMS-code screen.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.normetix.business.R;
import com.normetix.business.user.view.AccountSecurityActivity;
import com.normetix.business.user.view.NewModifyPasswordActivity;
import com.normetix.business.user.view.OneKeyModifyUserPwdActivity;
import com.normetix.business.user.view.UpdatePasswordWithCodeActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Change the password with the old one, set a new password after the phone is verified,
 * and the server's password rules.
 */
public class PasswordTest extends UserTestCase {

    /**
     * Returns the modify screen right after the confirm tap. Callers wait for it to finish or for
     * a toast.
     */
    private NewModifyPasswordActivity changePassword(String oldPassword, String newPassword) {
        AccountSecurityActivity security = start(AccountSecurityActivity.class);
        security.findViewById(R.id.llayout_modify_password).performClick();
        NewModifyPasswordActivity modify = next(security);
        ((TextView) modify.findViewById(R.id.edt_old_password)).setText(oldPassword);
        ((TextView) modify.findViewById(R.id.edt_new_password)).setText(newPassword);
        modify.findViewById(R.id.btn_confirm).performClick();
        return modify;
    }

    @Test
    public void changesThePasswordWithTheOldOne() {
        signIn(1, "13800138001");
        NewModifyPasswordActivity modify = changePassword("Farm2024pass", "Harvest2025");
        // The screen finishing is the sign of success. Only then are the stored and local
        // passwords compared.
        waitFor(modify::isFinishing);
        assertEquals("Harvest2025", stored(1, "password"));
        assertEquals("Harvest2025", user().getPassword());
    }

    @Test
    public void refusesAWrongOldPasswordAndAWeakOrUnchangedNewOne() {
        signIn(1, "13800138001");
        // Three refusals in a row, each checked through the latest toast. The stored password must
        // still be the old one after all three.
        changePassword("Wrong2024pass", "Harvest2025");
        waitFor(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        changePassword("Farm2024pass", "12345678");
        // Only the start of this message is checked; the rest is left open.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("密码过于简单"));
        changePassword("Farm2024pass", "Farm2024pass");
        waitFor(() -> "新密码不能与原密码相同".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Farm2024pass", stored(1, "password"));
    }

    @Test
    public void aWeakPasswordIsReplacedAfterTheDevicesNumberIsVerified() {
        // Setting a device number makes the one-key route available, so the weak-password login
        // goes to OneKeyModifyUserPwdActivity.
        deviceNumber("13800138002");
        LoginWithPhonePasswordActivity login = phoneLogin("13800138002", "123456");
        // The next screen starts only once the server has answered the login, hence the poll.
        waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        OneKeyModifyUserPwdActivity modify = next(login);
        // The device number is shown masked, with spaces around the stars.
        assertEquals("138 **** 8002", ((TextView) modify.findViewById(R.id.txt_number)).getText().toString());
        ((TextView) modify.findViewById(R.id.edt_new_password)).setText("Xiuying2025");
        modify.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "Xiuying2025".equals(stored(2, "password")));
        // Replacing the password does not sign the user in; the user is still a guest afterwards.
        assertTrue(user().isGuest());
    }

    @Test
    public void withoutTheCarrierAWeakPasswordIsReplacedAfterAnSmsCode() {
        // With no device number, a dialog appears first, and its confirm leads to the code screen.
        LoginWithPhonePasswordActivity login = phoneLogin("13800138002", "123456");
        dialogWith(R.id.txt_confirm).findViewById(R.id.txt_confirm).performClick();
        UpdatePasswordWithCodeActivity modify = next(login);
        // The code must be requested before codeSentTo can read it.
        modify.findViewById(R.id.txt_send_code).performClick();
        ((TextView) modify.findViewById(R.id.edt_auth_code)).setText(codeSentTo("13800138002"));
        ((TextView) modify.findViewById(R.id.edt_new_password)).setText("Xiuying2025");
        modify.findViewById(R.id.btn_confirm).performClick();
        waitFor(modify::isFinishing);
        assertEquals("Xiuying2025", stored(2, "password"));
    }
}
