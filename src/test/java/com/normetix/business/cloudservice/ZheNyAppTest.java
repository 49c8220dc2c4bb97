package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.cloudservice.tool.flutter.NormetixFlutterActivity;
import com.normetix.business.news.view.NewNgTopicActivity;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.login.LoginEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * CS-05 the ZheNy Flutter app: its main page opened as the ZheNy launcher opens it
 * (FlutterZheNyModuleTool), the Dart program played over the stand-in embedding's channel: the
 * bridge's methods answer, log in, follow and open native pages, and native events come back.
 */
public class ZheNyAppTest extends AppTestCase {
    private static final String CHANNEL = "com.longping.flutter/app_flutter";
    private static final Object UNANSWERED = new Object();
    private final List<JsonObject> callbacks = new ArrayList<>();

    @Before
    public void zheNy() {
        System.setProperty("app.type", AppTypeModel.TYPE_ZHENY);
    }

    @After
    public void ngOnline() {
        System.clearProperty("app.type");
    }

    /** The Dart side listens for the native callbacks of the engine. */
    private FlutterEngine listen(FlutterActivity page) {
        FlutterEngine engine = page.getFlutterEngine();
        engine.getDartExecutor().setDartMessageHandler(CHANNEL, (call, result) -> {
            callbacks.add(JsonParser.parseString((String) call.arguments).getAsJsonObject());
            result.success(null);
        });
        return engine;
    }

    private FlutterEngine openMainPage(Activity launcher) {
        FlutterZheNyModuleTool.getDefault().openZheNyMainPage(launcher);
        return listen(next(launcher));
    }

    /** What the Dart side hears back from calling method with extra_data (null: no arguments). */
    private static Object call(FlutterEngine engine, String method, Map<String, Object> extra) {
        Object[] answer = {UNANSWERED};
        engine.getDartExecutor().sendFromDart(CHANNEL, new MethodCall(method, extra == null ? null
                : Collections.singletonMap("extra_data", extra)), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[0] = "error " + errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        });
        return answer[0];
    }

    private static JsonObject json(Object answer) {
        return JsonParser.parseString((String) answer).getAsJsonObject();
    }

    private static Map<String, Object> extra(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void mainPageGetsTheUserAndServerAndLogsInThroughTheNativeLogin() {
        AppCompatActivity launcher = start(AppCompatActivity.class);
        FlutterEngine engine = openMainPage(launcher);
        assertEquals("", call(engine, "getUserInfo", null));
        JsonObject config = json(call(engine, "configService", null));
        assertEquals("http://127.0.0.1:" + server.port() + "/", config.get("server").getAsString());
        assertEquals("normetix", config.get("appCode").getAsString());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setLine1Number("13800138001");
        assertEquals(UNANSWERED, call(engine, "nativeShowLoginPage", null));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> !callbacks.isEmpty());
        assertEquals("callback_login", callbacks.get(0).get("extra_type").getAsString());
        assertEquals(1, json(callbacks.get(0).get("extra_data").getAsString()).get("userId").getAsInt());
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
        assertEquals("老王种粮", json(call(engine, "getUserInfo", null)).get("userNickName").getAsString());
    }

    @Test
    public void followIsGatedByLoginStoredAndToldBackToFlutter() {
        AppCompatActivity launcher = start(AppCompatActivity.class);
        FlutterEngine engine = openMainPage(launcher);
        call(engine, "FollowUser", extra("userId", 3, "follow", false));
        assertEquals(LoginEntryActivity.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        UserInfoTool.getDefault().userLogin(1, "13800138001", false);
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
        call(engine, "FollowUser", extra("userId", 3, "follow", false));
        waitFor(() -> !callbacks.isEmpty());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        JsonObject followed = callbacks.get(0);
        assertEquals("callback_subscribe_success", followed.get("extra_type").getAsString());
        assertEquals("3", followed.get("extra_data").getAsString());
        assertTrue(followed.get("extra_code").getAsBoolean());
        JsonObject filter = new JsonObject();
        filter.addProperty("userId", 1);
        filter.addProperty("subscribeUserId", 3);
        assertEquals(1, server.store().count("userSubscribe", filter));
    }

    @Test
    public void newEnginePageOpensNativePagesAndIgnoresWhatItCannotUse() {
        UserInfoTool.getDefault().userLogin(2, "13800138002", false);
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
        AppCompatActivity launcher = start(AppCompatActivity.class);
        NormetixFlutterActivity page = Robolectric.buildActivity(NormetixFlutterActivity.class,
                FlutterZheNyModuleTool.getDefault().zheNYMainPageActivity(launcher)).setup().get();
        FlutterEngine engine = listen(page);

        assertEquals(UNANSWERED, call(engine, "noSuchMethod", null));
        call(engine, "jumpCourseDetailPage", extra("courseId", "0"));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity());

        call(engine, "jumpToTopicDetailPage", extra("topicId", 1));
        NewNgTopicActivity topic = next(page);
        waitFor(() -> texts(topic.findViewById(R.id.recycler_view)).contains("春耕备耕专题"));

        // user 2's creator certification is under review: no video can be made yet
        call(engine, "makeShortVideo", null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && String.join("\n",
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains(string(R.string.dialog_certify_wait_approve)));
    }
}
