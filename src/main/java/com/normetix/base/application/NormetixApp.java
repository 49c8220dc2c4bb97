/*
 * Builds the app-wide Dagger component, registers a Bluetooth state receiver and plants a debug
 * logging tree at start, then follows every activity through lifecycle callbacks. A count of
 * started activities sets isAppForeground and triggers recordAppStart and recordAppEnd when the
 * count leaves or reaches zero, skipping stops caused by configuration changes. A weak reference
 * to the latest created or resumed activity gives showAboutAppView a context to launch from.
 * getAppComponent returns null and primaryColor cannot work until onCreate has built the
 * component.
 */
package com.normetix.base.application;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.AppModule;
import com.normetix.base.injection.DaggerAppComponent;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.AppUpdateConfigTool;
import com.normetix.business.cloudservice.tool.BluetoothStateReceiver;
import com.normetix.business.user.view.NormetixAboutAppActivity;
import com.normetix.common.utils.VersionInfoUtil;
import com.normetix.business.statistical.tool.AppTimeRecodUtil;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * The application: holds the AppComponent and the activity in front.
 */
public class NormetixApp extends Application implements ApplicationContract, Application.ActivityLifecycleCallbacks {
    public static boolean isAppForeground;
    private static AppComponent appComponent;
    /**
     * Weak so the static field never keeps a finished activity in memory; it starts wrapping null
     * so get() works before any activity exists.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Started minus stopped activities; above zero means at least one activity is visible.
     */
    private int startedActivities;
    /**
     * Set on each stop, so a restart right after a rotation-style recreation is not counted as a
     * new app start.
     */
    private boolean changingConfigurations;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built before anything else so code run from here on can read getAppComponent.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // From here every activity reports to the callbacks below.
        registerActivityLifecycleCallbacks(this);
        AppUpdateConfigTool.initAppUpdateConfig(this, VersionInfoUtil.getVersionCode(this), getString(R.string.app_channel));
        // Bluetooth devices connecting and dropping, the adapter going on and off (#bluetooth_close_audio)
        IntentFilter bluetooth = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetooth.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetooth.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(new BluetoothStateReceiver(), bluetooth);
        // Plants the debug tree only when no tree is planted yet, so logs are not written twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static int primaryColor() {
        return ContextCompat.getColor(appComponent.getApplication(), R.color.colorPrimary);
    }

    @Override
    public Boolean showCustomLoginView() {
        return false;
    }

    @Override
    public void showAboutAppView() {
        Activity activity = getCurrentActivity();
        // Falls back to the application context when no activity is tracked.
        Intent intent = new Intent(activity != null ? activity : this, NormetixAboutAppActivity.class);
        // Starting an activity from a non-activity context needs NEW_TASK.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        (activity != null ? activity : this).startActivity(intent);
    }

    /**
     * Returns to the launcher's main screen, closing what is above it.
     */
    @Override
    public void backToMainTabActivity(Context context) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // CLEAR_TOP finishes the activities above the launch activity when it is already in the
        // task; NEW_TASK lets a non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Tracked from creation, so an activity counts as current even before it resumes.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: after a rotation, stop leaves the count at 0 with changingConfigurations true,
        // so the new instance's start raises the count without recording a start; a first start
        // from the background records one.
        if (startedActivities++ == 0 && !changingConfigurations) {
            AppTimeRecodUtil.getDefault().recordAppStart();
        }
        isAppForeground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        changingConfigurations = activity.isChangingConfigurations();
        // Example: two started, one stopped gives 1, still foreground; a stop for a configuration
        // change also keeps it true so no end is recorded.
        isAppForeground = startedActivities > 0 || changingConfigurations;
        if (!isAppForeground) {
            AppTimeRecodUtil.getDefault().recordAppEnd();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one, so a background activity
        // being destroyed does not drop the one in front.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
