/*
 * Starts the account-cancel result page with a config whose countdown is 15 and checks the notice
 * built from that value. It then taps the contact line, confirms in the dialog, and checks the
 * call intent. CALL_PHONE is granted first, so the confirm starts ACTION_CALL directly without a
 * permission prompt.
 */
package com.normetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.normetix.AppTestCase;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserReleaseConfigModel;
import com.normetix.business.user.view.accountcancel.AccountCancelResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the account-cancel result page, tap the hotline that it names, confirm, and the call
 * starts (with the call permission granted).
 */
public class CallPhoneTest extends AppTestCase {
    @Test
    public void confirmAndCall() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        UserReleaseConfigModel config = new UserReleaseConfigModel();
        // The countdown supplies the day count in the review notice checked below.
        config.countdown = 15;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountCancelResultActivity.class);
        intent.putExtra("extra_data", config);
        AccountCancelResultActivity screen = start(AccountCancelResultActivity.class, intent);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("我们将在15天内完成您的注销申请人工审核，审核通过后即为注销成功。"));

        screen.findViewById(R.id.txt_contact).performClick();
        // The confirm dialog is taken as the latest dialog shown after the tap.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(texts(ask.getWindow().getDecorView()).contains("010-55501234"));
        ask.findViewById(R.id.txt_call).performClick();

        // Confirming dismisses the dialog as well as starting the call.
        assertTrue(!ask.isShowing());
        Intent call = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel URI carries the number without the hyphen shown in the dialog.
        assertEquals("tel:01055501234", call.getData().toString());
    }
}
