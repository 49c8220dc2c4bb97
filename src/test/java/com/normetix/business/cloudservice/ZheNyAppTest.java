/*
 * Plays the Dart side of the ZheNy main page. launchZheNy starts the launcher. listen records each
 * native callback on the channel as JSON in the callbacks list. call() sends a method and returns
 * the synchronous reply, or UNANSWERED if none came. callbacks fill in order within a test, so
 * index 0 is the first callback and index 1 the second. The tests cover user and config queries,
 * login through the native dialog and logout from settings, following that is gated on login, the
 * methods that open native pages, and the mailbox's unread-count callback.
 */
package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.tool.flutter.NormetixFlutterActivity;
import com.normetix.business.cloudservice.view.WebViewActivity;
import com.normetix.business.course.view.foronline.ScanCodeJoinClassConfirmActivity;
import com.normetix.business.news.view.NewNgTopicActivity;
import com.normetix.business.user.view.UserSettingActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The ZheNy Flutter app: started from the launcher, which opens its Flutter main page; the
 * Dart program played over the stand-in embedding's channel: the bridge's methods answer, log in
 * and out, follow and open native pages, and native events come back.
 */
public class ZheNyAppTest extends FlutterTestCase {
    @Test
    public void mainPageGetsTheUserAndServerAndLogsInAndOutThroughNativePages() {
        NormetixFlutterActivity page = launchZheNy();
        FlutterEngine engine = listen(page);
        // Before any login, getUserInfo answers an empty string rather than JSON.
        assertEquals("", call(engine, "getUserInfo", null));
        JsonObject config = json(call(engine, "configService", null));
        // The configured server is the test server's base address, ending in a slash.
        assertEquals("http://127.0.0.1:" + server.port() + "/", config.get("server").getAsString());
        assertEquals("normetix", config.get("appCode").getAsString());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The line number is user 1's phone, so confirming the login dialog signs in user 1.
        Shadows.shadowOf(telephony).setLine1Number("13800138001");
        // nativeShowLoginPage gives no synchronous reply; the result arrives later as
        // callback_login.
        assertEquals(UNANSWERED, call(engine, "nativeShowLoginPage", null));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> !callbacks.isEmpty());
        assertEquals("callback_login", callbacks.get(0).get("extra_type").getAsString());
        assertEquals(1, json(callbacks.get(0).get("extra_data").getAsString()).get("userId").getAsInt());
        // The profile loads after login, so the nickname is awaited before getUserInfo is read
        // again.
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
        assertEquals("老王种粮", json(call(engine, "getUserInfo", null)).get("userNickName").getAsString());

        call(engine, "jumpToSettingPage", null);
        UserSettingActivity settings = next(page);
        settings.findViewById(R.id.txt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        // The logout callback is already recorded once the confirm click returns, so no wait is
        // needed.
        assertEquals("callback_logout", callbacks.get(1).get("extra_type").getAsString());
        assertEquals("", call(engine, "getUserInfo", null));
    }

    @Test
    public void followIsGatedByLoginStoredAndToldBackToFlutter() {
        NormetixFlutterActivity page = launchZheNy();
        FlutterEngine engine = listen(page);
        // As a guest, FollowUser only starts LoginEntryActivity and sends no callback.
        call(engine, "FollowUser", extra("userId", 3, "follow", false));
        assertEquals(LoginEntryActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        signIn(1);
        call(engine, "FollowUser", extra("userId", 3, "follow", false));
        waitFor(() -> !callbacks.isEmpty());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        JsonObject followed = callbacks.get(0);
        assertEquals("callback_subscribe_success", followed.get("extra_type").getAsString());
        // The callback carries the followed user id as a string and extra_code true; the server
        // also stores a userSubscribe row.
        assertEquals("3", followed.get("extra_data").getAsString());
        assertTrue(followed.get("extra_code").getAsBoolean());
        JsonObject filter = new JsonObject();
        filter.addProperty("userId", 1);
        filter.addProperty("subscribeUserId", 3);
        assertEquals(1, server.store().count("userSubscribe", filter));
    }

    @Test
    public void mainPageOpensNativePagesAndIgnoresWhatItCannotUse() {
        signIn(2);
        NormetixFlutterActivity page = launchZheNy();
        FlutterEngine engine = listen(page);

        // An unknown method gets no reply at all, not notImplemented.
        assertEquals(UNANSWERED, call(engine, "noSuchMethod", null));
        call(engine, "jumpCourseDetailPage", extra("courseId", "0"));
        // courseId "0" opens nothing.
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        call(engine, "jumpToTopicDetailPage", extra("topicId", 1));
        NewNgTopicActivity topic = next(page);
        waitFor(() -> texts(topic.findViewById(R.id.recycler_view)).contains("春耕备耕专题"));

        // a code scanned on the Flutter side goes to the native confirmation of its class
        call(engine, "jumpToScanConfirmPage", extra("qrCode", "normetix://classroom?id=203"));
        ScanCodeJoinClassConfirmActivity confirm = next(page);
        // The class id is taken from the scanned code's id parameter and shown in the title.
        assertEquals("班级编号：203", ((TextView) confirm.findViewById(R.id.txt_title)).getText().toString());

        // a web page banner whose address comes as its targetId
        String address = "http://127.0.0.1:" + server.port() + "/files/html/spring_sowing.html";
        // With target "6", targetId is used as a web address and opened in WebViewActivity.
        call(engine, "bannerItemClick", extra("target", "6", "targetId", address, "index", 0));
        Intent web = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(address, ((WebViewParams) web.getSerializableExtra("extra_data")).url);

        // user 2's creator certification is under review: no video can be made yet
        call(engine, "makeShortVideo", null);
        // Every text in the dialog is joined, so the certification-pending message is found
        // wherever it sits.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && String.join("\n",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(string(R.string.dialog_certify_wait_approve)));
    }

    @Test
    public void clearingAKindInTheMailboxTakesItsUnreadCountOffThePage() {
        signIn(1);
        NormetixFlutterActivity page = launchZheNy();
        FlutterEngine engine = listen(page);
        call(engine, "jumpToMessageBoxPage", null);
        RecyclerView box = next(page).findViewById(R.id.recycler_view);
        // The mailbox must first show all 7 kinds before one is cleared.
        waitFor(() -> rows(box).size() == 7);
        // two unread comments
        ((View) withText(laidOut(box), string(R.string.label_mail_comment)).getParent()).findViewById(R.id.txt_clear).performClick();
        waitFor(() -> !callbacks.isEmpty());
        assertEquals("callback_message_unread_count_minus", callbacks.get(0).get("extra_type").getAsString());
        // The callback's extra_data is the number of unread items cleared, "2" for the two
        // comments.
        assertEquals("2", callbacks.get(0).get("extra_data").getAsString());
    }
}
