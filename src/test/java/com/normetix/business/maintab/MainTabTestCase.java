package com.normetix.business.maintab;

import android.Manifest;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.normetix.AppTestCase;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.view.bottombar.BottomBar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The main tab's tests: the app started from the manifest's launcher, as a device does, with the
 * location the screen asks for allowed.
 */
public abstract class MainTabTestCase extends AppTestCase {

    protected static MainTabActivity launch() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (MainTabActivity) Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    /**
     * A tap on the bottom tab with the title.
     */
    protected static void tapTab(MainTabActivity main, String title) {
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        for (int i = 0; i < bar.getTabCount(); i++) {
            if (bar.getTabAtPosition(i).getTitle().equals(title)) {
                bar.getTabAtPosition(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    protected static int page(MainTabActivity main) {
        return ((ViewPager) main.findViewById(R.id.pager_main_tab)).getCurrentItem();
    }

    /**
     * Signs the user in as a login screen does after the server's yes (announced to the screens).
     */
    protected static void signIn(MainTabActivity main, int userId, String phone) {
        UserInfoTool.getDefault().announceLogin(main, userId, phone, "phone", "password");
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getUserName() != null);
    }
}
