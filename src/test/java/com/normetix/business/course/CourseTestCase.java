package com.normetix.business.course;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.AppTestCase;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.course.view.foronline.QRCodeScanActivity;
import com.normetix.business.course.view.foronline.ScanCodeJoinClassConfirmActivity;
import com.normetix.business.maintab.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.List;

/**
 * Course tests: a user of the starting data signed in, screens opened by their route the way the
 * app opens them, and the server's stored records.
 */
public abstract class CourseTestCase extends AppTestCase {

    /** Signs in a user of the server's starting data (user.json). */
    protected static UserInfoModel login(int userId) {
        UserInfoModel user = NormetixApp.getAppComponent().getUserInfo();
        JsonObject stored = server.store().get("user", userId);
        user.setUserId(userId);
        user.setNickName(stored.get("nickName").getAsString());
        user.setLoginPhone(stored.get("loginPhone").getAsString());
        return user;
    }

    /** Opens a route with extras given as key, value, key, value, ... and runs the screen it starts. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(String route, Object... extras) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < extras.length; i += 2) {
            map.put((String) extras[i], extras[i + 1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        LPRouter.go(app, route, map);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The stored records of a collection that match the field/value pairs. */
    protected static List<JsonObject> stored(String collection, Object... pairs) {
        JsonObject filter = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            filter.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return server.store().find(collection, filter);
    }

    /** The code typed into the scanner that the online-course home's scan icon opens; the join confirmation. */
    protected static ScanCodeJoinClassConfirmActivity scanFrom(MainTabActivity main, String code) {
        main.findViewById(R.id.image_qr_code).performClick();
        QRCodeScanActivity scanner = next(main);
        ((TextView) scanner.findViewById(R.id.edt_code)).setText(code);
        scanner.findViewById(R.id.btn_confirm).performClick();
        return next(scanner);
    }
}
