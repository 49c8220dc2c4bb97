// Part of the UpdatePlugin stand-in (org.lzh.framework.updatepluginlib): follows the application's resumed activity, on which the update dialogs are shown.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;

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
        if (application() == null || watching) {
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

    /**
     * The resumed activity; when it was resumed before following began, the one the process's
     * ActivityThread holds unpaused.
     */
    static Activity activity() {
        Activity activity = resumed.get();
        if (activity == null) {
            activity = unpaused();
        }
        return activity == null || activity.isFinishing() ? null : activity;
    }

    private static Activity unpaused() {
        try {
            Class<?> type = Class.forName("android.app.ActivityThread");
            Object thread = type.getMethod("currentActivityThread").invoke(null);
            Field records = type.getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!(Boolean) paused.get(record)) {
                    return (Activity) activity.get(record);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
