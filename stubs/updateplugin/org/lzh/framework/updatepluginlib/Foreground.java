// Part of the UpdatePlugin stand-in (org.lzh.framework.updatepluginlib): follows the application's resumed activity, on which the update dialogs are shown.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

final class Foreground {
    private static Application application;
    private static boolean watching;
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private Foreground() {
    }

    /**
     * The running application; a new one (a restart) is followed afresh.
     */
    static synchronized Application application() {
        try {
            Application current = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current != application) {
                application = current;
                watching = false;
                resumed = new WeakReference<>(null);
            }
        } catch (ReflectiveOperationException e) {
            return null;
        }
        return application;
    }

    static synchronized void watch() {
        if (watching || application() == null) {
            return;
        }
        watching = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed.get() == activity) {
                    resumed = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static Activity activity() {
        Activity activity = resumed.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }
}
