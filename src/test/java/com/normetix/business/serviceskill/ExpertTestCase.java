package com.normetix.business.serviceskill;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.maintab.MainTabTestCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

/**
 * Base of the service-skill, expert-group and company-region tests: logs in a user of the stand-in
 * server's starting data (experts 301-304, farmers 305-307) and opens screens by route, or from the
 * launcher.
 */
public abstract class ExpertTestCase extends MainTabTestCase {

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

    /**
     * From the launcher: the discovery tab's search bar finds the user by name, and the found user's
     * row opens the user's page (a company's own page for a company).
     */
    protected static <T extends Activity> T userPage(String name) {
        MainTabActivity main = launch();
        tapTab(main, "发现");
        main.findViewById(R.id.toolbar).findViewById(R.id.view_searchbar).performClick();
        Activity search = next(main);
        EditText input = search.findViewById(R.id.edt_search_bar_input);
        input.setText(name);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView users = search.findViewById(R.id.recycler_users);
        waitFor(() -> texts(users).contains(name));
        for (int i = 0; i < users.getChildCount(); i++) {
            if (texts(users.getChildAt(i)).contains(name)) {
                users.getChildAt(i).findViewById(R.id.llayout_expert).performClick();
            }
        }
        waitFor(() -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        return next(search);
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
