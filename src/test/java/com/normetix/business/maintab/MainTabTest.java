/*
 * Drives the main tab screen through a launcher start, as a device would, using Robolectric. One
 * test sets the "app.type" property to switch the screen's type, which is read while the activity
 * is created. It then checks that the screen hands off to the Flutter page and finishes. The other
 * test taps the bottom-bar tabs in order and listens on the shared RxBus for the refresh event. It
 * also uses the login broadcast and the login announcement to end or complete the login-gated
 * move, and presses back twice under a SecurityManager that turns the exit call into an exception.
 */
package com.normetix.business.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.NormetixFlutterActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.common.RxBus;
import com.normetix.common.view.bottombar.BottomBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * Move between the main tabs: the launcher's tabs (tapping one again refreshes it), the "my"
 * tab behind the login gate (a cancelled login returns to the last tab, a login completes the
 * move), double back exits; the ZheNy type's launcher opens its Flutter main page instead.
 */
public class MainTabTest extends MainTabTestCase {

    /**
     * Records the last string posted on the default RxBus under the "refresh_ng_course_main" tag;
     * delivery is on the main thread, so the test polls with waitFor rather than reading the field
     * at once.
     */
    public static class RefreshListener {
        String event;

        @Subscribe(tags = @Tag("refresh_ng_course_main"), thread = EventThread.MAIN_THREAD)
        public void refresh(String event) {
            this.event = event;
        }
    }

    /**
     * The property is a JVM-wide setting, so it is cleared after each test; otherwise a later
     * test's launch would take this test's app type.
     */
    @After
    public void defaultAppType() {
        System.clearProperty("app.type");
    }

    @Test
    public void theZheNyLauncherOpensItsFlutterMainPage() {
        // Set before the activity is built, since the redirect is asserted right after create().
        System.setProperty("app.type", "zheny");
        // The package's launcher intent, so the screen starts with the same intent a device's
        // launcher sends.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only create() runs, so the redirect and the finish call must both happen during
        // creation.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, launcher).create().get();
        assertEquals(NormetixFlutterActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsMoveTheMyTabWaitsForLoginAndDoubleBackExits() {
        MainTabActivity main = launch();
        BottomBar bar = main.findViewById(R.id.bottom_bar);
        // Five tabs in this order put the fourth title at pager index 3 and the last one at index
        // 4, which the page checks below rely on.
        assertEquals("首页 课堂 农技服务 发现 我的", String.join(" ", texts(bar)));
        RefreshListener refreshed = new RefreshListener();
        RxBus.getDefault().register(refreshed);
        // The first tap selects the tab; the second tap on the already selected tab is what posts
        // the refresh event.
        tapTab(main, "课堂");
        tapTab(main, "课堂");
        waitFor(() -> "ngCourseMainRefresh".equals(refreshed.event));
        // The default bus is shared across tests, so the listener is removed before the test goes
        // on.
        RxBus.getDefault().unregister(refreshed);
        tapTab(main, "发现");
        assertEquals(3, page(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());

        // Signed out, this tab does not switch pages: it starts the login screen and the pager
        // stays on index 3.
        tapTab(main, "我的");
        assertTrue(Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName().equals(LoginEntryActivity.class.getName()));
        assertEquals(3, page(main));
        // sendBroadcastSync delivers before returning, so the bar is already back on the previous
        // tab when checked.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("rx_login_cancel"));
        assertTrue(bar.getTabAtPosition(3).isSelected());

        // The second tap starts login again; the announced sign-in then completes the pending move
        // to index 4, where the toolbar is hidden.
        tapTab(main, "我的");
        signIn(main, 1, "13800138001");
        assertEquals(4, page(main));
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());

        // The first back press only shows the toast and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Kept so the finally block can restore it; a manager left in place would turn every later
        // exit in the JVM into an exception.
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, including putting the old manager back, while
        // checkExit throws, so System.exit raises an exception with its status instead of stopping
        // the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // A second press soon after the first should call exit; if onKeyDown returns instead,
            // the AssertionError is not a SecurityException, so it escapes the catch and fails the
            // test.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exit call threw, so nothing after it in the handler ran; the screen is finishing
        // only because finish() came before the exit.
        assertTrue(main.isFinishing());
    }
}
