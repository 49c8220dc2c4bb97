package com.normetix.business.maintab;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.view.bottombar.BottomBar;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The main tab's tests: the app started from the manifest's launcher, as a device does, with the
 * location the screen asks for allowed.
 */
public abstract class MainTabTestCase extends AppTestCase {

    /**
     * Dialogs left open are closed (tools that remember the sheet on screen keep it across tests).
     */
    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static MainTabActivity launch() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (MainTabActivity) Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    /**
     * A tap on the bottom tab with the title.
     */
    public static void tapTab(MainTabActivity main, String title) {
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        for (int i = 0; i < bar.getTabCount(); i++) {
            if (bar.getTabAtPosition(i).getTitle().equals(title)) {
                bar.getTabAtPosition(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * A tap on the list's row that shows the text, as a finger makes it (row touch listeners see it).
     */
    public static void tapRow(RecyclerView list, String text) {
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * The latest dialog on screen that has the view.
     */
    protected static Dialog dialogWith(int viewId) {
        waitFor(() -> shownDialogWith(viewId) != null);
        return shownDialogWith(viewId);
    }

    private static Dialog shownDialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected static int page(MainTabActivity main) {
        return ((ViewPager) main.findViewById(R.id.pager_main_tab)).getCurrentItem();
    }

    /**
     * Signs the user in as a login screen does after the server's yes (announced to the screens).
     */
    protected static void signIn(android.content.Context context, int userId, String phone) {
        UserInfoTool.getDefault().announceLogin(context, userId, phone, "phone", "password");
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getUserName() != null);
    }
}
