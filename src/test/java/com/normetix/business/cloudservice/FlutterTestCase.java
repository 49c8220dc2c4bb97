package com.normetix.business.cloudservice;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.cloudservice.tool.flutter.NormetixFlutterActivity;
import com.normetix.business.user.tool.UserInfoTool;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
 * Base of the tests of the Flutter pages: the test plays their Dart program over the stand-in
 * embedding's channel, calling the native side and hearing its callbacks. The app runs as the ZheNy
 * type, whose main screen is a Flutter page.
 */
public abstract class FlutterTestCase extends AppTestCase {
    protected static final String CHANNEL = "com.longping.flutter/app_flutter";
    protected static final Object UNANSWERED = new Object();
    /** The native callbacks that the Dart side of the listened pages heard, in order. */
    protected final List<JsonObject> callbacks = new ArrayList<>();

    @Before
    public void zheNy() {
        System.setProperty("app.type", AppTypeModel.TYPE_ZHENY);
    }

    @After
    public void ngOnline() {
        System.clearProperty("app.type");
    }

    protected static void signIn(int userId) {
        UserInfoTool.getDefault().userLogin(userId, "1380013800" + userId, false);
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
    }

    /**
     * The ZheNy app started from the launcher, which opens its Flutter main page and finishes while
     * being created (so it goes no further than onCreate, as on a device).
     */
    protected static NormetixFlutterActivity launchZheNy() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            Activity launcher = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).create().get();
            assertTrue(launcher.isFinishing());
            return next(launcher);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The Dart side of the page listens for the native callbacks. */
    protected FlutterEngine listen(FlutterActivity page) {
        FlutterEngine engine = page.getFlutterEngine();
        engine.getDartExecutor().setDartMessageHandler(CHANNEL, (call, result) -> {
            callbacks.add(json(call.arguments));
            result.success(null);
        });
        return engine;
    }

    /** What the Dart side hears back from calling method with the arguments. */
    protected static Object call(FlutterEngine engine, String method, Object arguments) {
        Object[] answer = {UNANSWERED};
        engine.getDartExecutor().sendFromDart(CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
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

    /** The bridge's arguments: the pairs under "extra_data". */
    protected static Map<String, Object> extra(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return Collections.singletonMap("extra_data", map);
    }

    protected static JsonObject json(Object text) {
        return JsonParser.parseString((String) text).getAsJsonObject();
    }
}
