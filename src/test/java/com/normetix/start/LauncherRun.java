/*
 * Resolves the launcher activity the manifest declares and builds it through setup(). It grants
 * any permission that activity asked for, then runs the main looper for five seconds of wall-clock
 * time. Finally it prints every text in the window and draws the decor view into a PNG.
 */
package com.normetix.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.normetix.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a device does (the launcher intent of the manifest), waits for its first
 * screen to load, prints the texts on screen and writes target/screenshot.png. Run by StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherRun extends AppTestCase {
    @Test
    public void launchAsADeviceDoes() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name is loaded reflectively, so the run follows whatever activity the manifest
        // names as launcher.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        // The user allows what the screen asks for (e.g. location on the day's first start).
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            // Permissions are granted in the shadow application before the callback, so any check
            // the activity makes in response sees them held.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // requested permission is reported as granted.
            int[] granted = new int[asked.requestedPermissions.length];
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        // The wait is a fixed five seconds, however early loading finishes. Idling the main looper
        // every 50 ms runs the tasks posted to it meanwhile, including replies handed over from
        // other threads.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName());
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // Bitmap.createBitmap throws if the decor view has zero width or height, so this relies on
        // the window having been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property "screenshot" overrides the path; the default is relative to the
        // working directory.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
