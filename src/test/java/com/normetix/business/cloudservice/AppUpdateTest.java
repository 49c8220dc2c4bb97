package com.normetix.business.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App updates at start (app.upgrade on the stand-in server): a forced update can only be
 * downloaded and installed; an optional one can be put off, and an isForce 2 one is not offered
 * at start (the start-up prompts follow).
 */
public class AppUpdateTest extends MainTabTestCase {

    /**
     * The release of a version: its record and its package on the server.
     */
    private static void release(int ver, String verText, int isForce) throws Exception {
        // The record goes into the server's appVersion collection; its relative apkPath is the
        // same path the package bytes are PUT to below.
        JsonObject version = new JsonObject();
        version.addProperty("appId", "normetix-app");
        version.addProperty("qudaoCode", "official");
        version.addProperty("ver", ver);
        version.addProperty("verText", verText);
        version.addProperty("apkPath", "apk/normetix-" + verText + ".apk");
        version.addProperty("description", "修复已知问题");
        version.addProperty("isForce", isForce);
        server.store().add("appVersion", version);
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/apk/normetix-" + verText + ".apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // Only the installer intent's MIME type is checked later, so the content of these
            // bytes is not examined by the test.
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // The upload must answer 200, so a failed PUT stops the test before any launch.
        assertEquals(200, put.getResponseCode());
    }

    private static AlertDialog alert(String title) {
        // Only the latest dialog is checked, so an earlier dialog with the same title does not
        // satisfy the wait; it must be an AlertDialog that is showing and whose view texts include
        // the title.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(title));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aForcedUpdateIsOnlyDownloadedAndInstalled() throws Exception {
        release(2, "1.1.0", 1);
        launch();
        AlertDialog offer = alert("发现新版本 1.1.0");
        assertTrue(texts(offer.getWindow().getDecorView()).contains("修复已知问题"));
        // The forced offer hides the negative button and cannot be cancelled, leaving the positive
        // button as the only way on.
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(Shadows.shadowOf(offer).isCancelable());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog install = alert("安装新版本");
        // The install prompt of a forced update likewise has no negative button.
        assertEquals(View.GONE, install.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started installer is looked for on the application's shadow, not on the main
        // screen's.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent installer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void anOptionalUpdateCanBePutOffAndIsForce2WaitsForTheManualCheck() throws Exception {
        release(2, "1.1.0", 0);
        launch();
        AlertDialog offer = alert("发现新版本 1.1.0");
        // The optional offer has two ways out: the negative button puts it off, the neutral one
        // skips this version.
        assertEquals("以后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("忽略此版本", offer.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // waitFor also idles the main looper, so the dismissal is processed before the second
        // release.
        waitFor(() -> !offer.isShowing());

        release(3, "1.2.0", 2);
        // Notifications are switched off on the notification manager's shadow before the second
        // launch.
        Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        launch();
        // dialogWith waits until a dialog holding card_view is shown; only after that are the
        // shown dialogs scanned.
        dialogWith(R.id.card_view);
        // getShownDialogs also holds the first launch's dialogs, including the 1.1.0 offer, so
        // only the 1.2.0 title is looked for.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(texts(shown.getWindow().getDecorView()).contains("发现新版本 1.2.0"));
        }
    }
}
