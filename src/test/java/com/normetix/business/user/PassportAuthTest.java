/*
 * Drives the real-name authentication screen as a user would and checks what the server's record
 * store holds afterwards. The fill helper opens the screen with an empty wallet model as its
 * extra, types a name and an ID number, and submits. The tests then poll the store for a
 * passportAuth record and, after it, a thirdAuth record for the same user id. One test feeds the
 * screen the result of the OCR camera activity instead of typed text. Another checks two refusals:
 * a number the screen rejects itself, and a number already recorded for another user.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.mall.model.MyWalletViewModel;
import com.normetix.business.user.view.PassportAuthActivity;
import com.normetix.server.RecordStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Real-name authentication (from the wallet, before a withdrawal) and the WeChat binding
 * that follows it; the server's checks of the ID-card number.
 */
public class PassportAuthTest extends UserTestCase {

    /**
     * Returns the activity right after the submit tap without waiting, so callers must poll for
     * the server's answer themselves.
     */
    private PassportAuthActivity fill(String name, String number) {
        // The wallet model goes in extra_data, the key the screen reads its data from. An empty
        // model is enough for these tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassportAuthActivity.class)
                .putExtra("extra_data", new MyWalletViewModel());
        PassportAuthActivity auth = start(PassportAuthActivity.class, intent);
        EditText nameField = auth.findViewById(R.id.edt_name);
        // Each field gets focus before its text is set, so input handlers bound to the focused
        // field see the text as typed.
        nameField.requestFocus();
        nameField.setText(name);
        EditText numberField = auth.findViewById(R.id.edt_identity_number);
        numberField.requestFocus();
        numberField.setText(number);
        // One tap runs the screen's own format check and, if that passes, the request to the
        // server.
        auth.findViewById(R.id.btn_submit).performClick();
        return auth;
    }

    @Test
    public void theNameAndNumberAreAuthenticatedThenWechatIsBound() {
        signIn(2, "13800138002");
        fill("李秀英", "110105198509300022");
        // The record reaches the store asynchronously, so the test polls for it instead of
        // asserting at once.
        waitFor(() -> server.store().getBy("passportAuth", "userId", 2) != null);
        assertEquals("110105198509300022", RecordStore.textOf(server.store().getBy("passportAuth", "userId", 2), "identityNumber"));
        // Running the main looper for a simulated second lets delayed posts after the
        // authentication run, such as the step that starts the binding.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // If the binding never arrives, the rethrown error carries the latest toast, so the
        // failure shows what the screen reported instead.
        try {
            waitFor(() -> server.store().getBy("thirdAuth", "userId", 2) != null);
        } catch (AssertionError e) {
            throw new AssertionError("not bound; last notice: " + ShadowToast.getTextOfLatestToast());
        }
        JsonObject bind = server.store().getBy("thirdAuth", "userId", 2);
        assertEquals("26", RecordStore.textOf(bind, "authType"));
        waitFor(() -> "微信绑定成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aPhotoOfTheCardsFrontFillsInTheNameAndNumber() {
        signIn(2, "13800138002");
        // The capture needs these permissions granted in advance; otherwise the screen would ask
        // for them instead of starting the camera intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassportAuthActivity.class)
                .putExtra("extra_data", new MyWalletViewModel());
        PassportAuthActivity auth = start(PassportAuthActivity.class, intent);
        auth.findViewById(R.id.llayout_idcard_front).performClick();
        // The intent the screen fired for the capture is replayed into a real CameraActivity, so
        // its result can be handed back.
        Intent capture = Shadows.shadowOf(auth).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, capture).setup().get();
        View card = camera.getWindow().getDecorView();
        // Each pair is an OCR field key and the text put into the view tagged with that key. Only
        // the name and the number are checked afterwards.
        String[][] fields = {{OCR.NAME, "李秀英"}, {OCR.GENDER, "女"}, {OCR.BIRTHDAY, "19850930"},
                {OCR.ADDRESS, "北京市朝阳区"}, {OCR.ID_NUMBER, "110105198509300022"}};
        for (String[] field : fields) {
            ((TextView) card.findViewWithTag(field[0])).setText(field[1]);
        }
        // Tapping the 拍照 button makes the camera activity set its result from the tagged views.
        withText(card, "拍照").performClick();
        // The camera's result code and intent are delivered to the auth screen as if it had
        // returned from startActivityForResult.
        Shadows.shadowOf(auth).receiveResult(capture, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        waitFor(() -> "李秀英".equals(((EditText) auth.findViewById(R.id.edt_name)).getText().toString()));
        assertEquals("110105198509300022", ((EditText) auth.findViewById(R.id.edt_identity_number)).getText().toString());
    }

    @Test
    public void aWrongOrTakenNumberIsRefused() {
        signIn(2, "13800138002");
        // The toast is asserted without waiting, so this refusal comes from the screen's own check
        // and not from the server.
        PassportAuthActivity wrong = fill("李秀英", "110105198509300023");
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        JsonObject taken = new JsonObject();
        taken.addProperty("userId", 5);
        taken.addProperty("identityNumber", "110105198509300022");
        // A record for user 5 with the valid number marks the number as taken before user 2
        // submits it.
        server.store().add("passportAuth", taken);
        fill("李秀英", "110105198509300022");
        waitFor(() -> "该身份证号已认证其他账号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No record is made for user 2, and the screen from the rejected first attempt stays open.
        assertNull(server.store().getBy("passportAuth", "userId", 2));
        assertFalse(wrong.isFinishing());
    }
}
