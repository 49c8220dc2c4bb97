package com.normetix.business.serviceskill;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normetix.AppTestCase;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

/**
 * Base of the service-skill, expert-group and company-region tests: logs in a user of the stand-in
 * server's starting data (experts 301-304, farmers 305-307) and opens screens by route.
 */
public abstract class ExpertTestCase extends AppTestCase {

    protected static UserInfoModel loginAs(int userId) {
        UserInfoModel user = new Gson().fromJson(server.store().get("user", userId), UserInfoModel.class);
        NormetixApp.getAppComponent().getUserInfo().copyValue(user);
        return user;
    }

    /** The screen that the route opens, created and resumed. */
    protected static <T extends Activity> T route(String name, Map<String, ?> extras) {
        LPRouter.go(RuntimeEnvironment.getApplication(), name, extras);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(typeOf(intent), intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> typeOf(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the list's row at index, as a finger makes it (row touch listeners see it). */
    protected static void tapRow(RecyclerView list, int index) {
        View row = list.getChildAt(index);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
