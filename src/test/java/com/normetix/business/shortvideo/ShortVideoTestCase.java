package com.normetix.business.shortvideo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.maintab.MainTabTestCase;
import com.normetix.business.shortvideo.view.SimpleInfoEditActivity;
import com.normetix.business.user.tool.UserInfoTool;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The short-video tests: a signed-in user with the permissions granted, and the device's part
 * played by the test (the gallery picks a file, the camera stand-in takes its photo).
 */
public abstract class ShortVideoTestCase extends MainTabTestCase {

    protected static void signIn(int userId) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserInfoTool.getDefault().userLogin(userId, "1380013800" + userId, false);
        waitFor(() -> NormetixApp.getAppComponent().getUserInfo().getNickName() != null);
    }

    /** The shown dialog (an AlertDialog or the app's simple dialog, not a progress one), waited for. */
    protected static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until no progress (of an upload, a recognition, a submission) is shown. */
    protected static void settled() {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    protected static String dialogText() {
        return String.join("\n", texts(dialog().getWindow().getDecorView()));
    }

    /** Confirms the dialog in front: an AlertDialog's positive button, or the simple dialog's confirm. */
    protected static void confirm() {
        Dialog dialog = dialog();
        ShadowDialog.reset();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            dialog.findViewById(R.id.txt_confirm).performClick();
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** A picture file on the device, as the gallery or camera would have it. */
    protected static String picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getAbsolutePath();
    }

    /** The user picks the file in the gallery that the screen opened. */
    protected static void pickInGallery(String path) {
        AlbumFile file = new AlbumFile();
        file.setPath(path);
        ArrayList<AlbumFile> files = new ArrayList<>();
        files.add(file);
        AlbumActivity.sResult.onAction(files);
    }

    /**
     * The camera the screen opened for a result takes its photo, and the screen gets it back; for an
     * ID card, the fields printed on the card (field, text, ...) are typed into the camera first.
     */
    protected static void takePhoto(Activity screen, String... card) {
        Intent intent = Shadows.shadowOf(screen).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        if (!camera.isFinishing()) {
            View form = camera.getWindow().getDecorView();
            for (int i = 0; i < card.length; i += 2) {
                ((TextView) form.findViewWithTag(card[i])).setText(card[i + 1]);
            }
            withText(form, "拍照").performClick();
        }
        Shadows.shadowOf(screen).receiveResult(intent, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
    }

    /** Types the text on the one-field editor that the screen opened, and saves. */
    protected static void editField(Activity screen, String text) {
        SimpleInfoEditActivity editor = next(screen);
        ((TextView) editor.findViewById(R.id.edt_content)).setText(text);
        editor.findViewById(R.id.btn_save).performClick();
    }

    /** The launcher's home page: its post button, then the short video item of the post menu. */
    protected static Activity postShortVideoFromHome() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        waitFor(() -> main.findViewById(R.id.rlayout_post_thread) != null);
        main.findViewById(R.id.rlayout_post_thread).performClick();
        RecyclerView items = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            items = dialog.isShowing() && dialog.findViewById(R.id.recyclerView) != null ? dialog.findViewById(R.id.recyclerView) : items;
        }
        items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 720, 1000);
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (texts(row).contains(string(R.string.label_post_short_video))) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                items.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return main;
            }
        }
        throw new AssertionError("no short video item in " + texts(items));
    }

    protected static JsonObject stored(String collection, int userId) {
        return server.store().getBy(collection, "userId", userId);
    }
}
