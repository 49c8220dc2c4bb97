package com.normetix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.user.view.login.LoginEntryActivity;
import com.normetix.business.user.view.login.LoginWithPhonePasswordActivity;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.view.bottombar.BottomBar;
import com.normetix.server.StandInServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app as it is joined: the manifest's application, its Dagger
 * wiring, the router, the interactors and their services, against the stand-in server started
 * here on a free port and reset to its starting data before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {
    protected static StandInServer server;
    private static final AtomicInteger running = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("server.host", "http://127.0.0.1:" + server.port() + "/");
    }

    @Before
    public void resetServer() throws ReflectiveOperationException, InterruptedException {
        // a request that an earlier test left on another thread ends before the data is reset
        for (int i = 0; running.get() > 0 && i < 500; i++) {
            Thread.sleep(20);
        }
        server.reset();
        // a fresh event bus: the screens of earlier tests, never destroyed, would hear this test's events
        java.lang.reflect.Field bus = com.hwangjr.rxbus.RxBus.class.getDeclaredField("sBus");
        bus.setAccessible(true);
        bus.set(null, null);
        // the server is asked on the thread that makes the request, so an answer to the test's own
        // steps is waiting on the main looper before the test goes on; one asked from another
        // thread (after an upload) is counted until it is handed to the main looper
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }

    /**
     * Runs the main looper until the condition holds (answers of the server arrive on it).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() || running.get() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The activity that the given one started last, created and resumed.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The app started from the manifest's launcher, as a device does, with the location the screen
     * asks for allowed.
     */
    public static MainTabActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainTabActivity.class, launcher).setup().get();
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

    /** Starts the app from the manifest's launcher and taps the bottom tab with the title. */
    protected static MainTabActivity launchTab(String title) {
        MainTabActivity main = launch();
        tapTab(main, title);
        return main;
    }

    /** Signs in from the login entry's phone-and-password screen, as the user types them: that screen. */
    protected static LoginWithPhonePasswordActivity phoneLogin(String phone, String password) {
        LoginEntryActivity entry = start(LoginEntryActivity.class);
        entry.findViewById(R.id.llayout_login_phone_psw).performClick();
        LoginWithPhonePasswordActivity login = next(entry);
        ((TextView) login.findViewById(R.id.edt_phone_number)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Opens the entry of the launcher's discovery menu (the 发现 tab) as a finger taps it: the screen that it starts. */
    protected static <T extends Activity> T openDiscoveryEntry(String entry) {
        MainTabActivity main = launchTab("发现");
        RecyclerView menu = main.findViewById(R.id.recycler_discovery);
        waitFor(() -> texts(menu).contains(entry));
        tapRow(menu, entry);
        return next(main);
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

    /** The page of the launcher's tab on screen. */
    protected static View tabPage(MainTabActivity main) {
        ViewPager pager = main.findViewById(R.id.pager_main_tab);
        return ((FragmentPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
    }

    /**
     * A tap on the row of the launcher's tab page that shows the text, once it shows and the server
     * has answered; the screen that it opens.
     */
    protected static <T extends Activity> T openRow(MainTabActivity main, String row) {
        waitFor(() -> texts(tabPage(main)).contains(row));
        listRow(tabPage(main), row).performClick();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    private static View listRow(View view, String text) {
        if (view.getParent() instanceof RecyclerView && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = listRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts shown under a view, in order.
     */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The rows a list's adapter holds (none while it has no adapter). */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(RecyclerView list) {
        return list.getAdapter() == null ? new ArrayList<>() : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** Lays the list out at full height so that every row is bound. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 20000);
        return list;
    }

    /** The first shown view under the root whose text is the given one, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the banner of the carousel under the root whose picture is the named one, once the
     * carousel shows it.
     */
    protected static void tapBanner(View root, String name) {
        waitFor(() -> banner(root, name) != null);
        banner(root, name).performClick();
    }

    private static View banner(View root, String name) {
        ViewPager pager = root.findViewById(R.id.pager_banner);
        for (int i = 0; pager != null && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (name.contentEquals(pager.getChildAt(c).getContentDescription())) {
                    return pager.getChildAt(c);
                }
            }
        }
        return null;
    }

    /** Picks the names, one level after the other, in the list picker (SelectorDialog) in front. */
    protected static void pickInSelector(String... names) {
        for (String name : names) {
            waitFor(() -> selectorItems() != null && selectorNames().contains(name));
            int position = selectorNames().indexOf(name);
            selectorItems().performItemClick(null, position, position);
        }
    }

    private static android.widget.ListView selectorItems() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(com.normetix.business.R.id.list_selector_items);
    }

    private static List<String> selectorNames() {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < selectorItems().getAdapter().getCount(); i++) {
            names.add(((com.normetix.common.view.jdselector.ISelectAble) selectorItems().getAdapter().getItem(i)).getName());
        }
        return names;
    }
}
