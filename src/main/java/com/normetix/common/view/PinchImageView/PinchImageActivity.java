/*
 * Opens a full-screen viewer for one picture and keeps it open until the fragment's shrink
 * animation ends. startActivity packs the URL and the thumbnail rectangle into a PictureViewModel
 * extra. onCreate hands that to a PinchImageFragment, routes the fragment's leave and save
 * callbacks back here, and starts the grow animation after layout. Every finish() goes through the
 * fragment's animation first, and only the fragment's transform-out callback really closes the
 * screen. Saving downloads the picture again on a background thread, then writes it and reports
 * the result on the main thread.
 */
package com.normetix.common.view.PinchImageView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.normetix.common.R;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.common.viewModel.PictureViewModel;
import com.normetix.service.DownLoadImageService;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One picture full screen, zoomable, grown out of the thumbnail that was tapped; a tap closes it,
 * a long press saves it to the gallery.
 */
public class PinchImageActivity extends FragmentActivity {
    private static final String EXTRA_PICTURE = "extra_zoom_picture";
    private static final String EXTRA_SCALE_TYPE = "extra_zoom_picture_scale_type";
    /**
     * Static and single-threaded, so saves from every viewer run one after another.
     */
    private static final ExecutorService SAVER = Executors.newSingleThreadExecutor();
    private PinchImageFragment fragment;
    private PictureViewModel picture;

    public static void startActivity(Context context, String imageUrl, Rect bounds, ImageView.ScaleType scaleType) {
        PictureViewModel picture = new PictureViewModel();
        picture.imageUrl = imageUrl;
        picture.bounds = bounds;
        Intent intent = new Intent(context, PinchImageActivity.class);
        intent.putExtra(EXTRA_PICTURE, picture);
        intent.putExtra(EXTRA_SCALE_TYPE, scaleType);
        // A Context that is not an Activity has no task to start into, so the new-task flag is
        // needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // No system transition here, so only the fragment's own grow animation is seen.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent, so the screen underneath shows through while the fragment fades and
        // shrinks.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_pinch_image);
        picture = getIntent().getParcelableExtra(EXTRA_PICTURE);
        ImageView.ScaleType scaleType = (ImageView.ScaleType) getIntent().getSerializableExtra(EXTRA_SCALE_TYPE);
        fragment = PinchImageFragment.newInstance(picture);
        fragment.setTransformOutListener(this::closeNow);
        fragment.setDownloadImageListener(this::saveImage);
        // commitNow creates the fragment's view right away, before the post below runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.flayout_container, fragment).commitNow();
        // Posted so it runs after layout, because the animation needs the container's measured
        // size to place the thumbnail rectangle.
        findViewById(R.id.flayout_container).post(() -> fragment.transformIn(scaleType));
    }

    @Override
    public void finish() {
        // Starts the shrink animation instead of closing; closeNow does the real finish when it
        // ends, and the fragment ignores repeated calls.
        fragment.tranformOut();
    }

    private void closeNow() {
        // Uses super because this class's own finish only animates.
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void saveImage() {
        SAVER.submit(new DownLoadImageService(this, picture.imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                runOnUiThread(() -> {
                    // The file is named by the URL's last path segment; for example, "a/b/pic.jpg"
                    // gives "pic.jpg".
                    String[] split = picture.imageUrl.split("/");
                    File file = FileUtil.saveBitmap2file(PinchImageActivity.this, bitmap, split[split.length - 1]);
                    // null means the write failed, and in that case the gallery is not updated.
                    if (file == null) {
                        UIAction.toast(PinchImageActivity.this, getString(R.string.toast_download_image_failed)).show();
                        return;
                    }
                    FileUtil.insertImageToSystemGallery(PinchImageActivity.this, file.getAbsolutePath(), bitmap);
                    Toast.makeText(PinchImageActivity.this, R.string.toast_image_saved, Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onDownLoadFailed() {
                runOnUiThread(() -> UIAction.toast(PinchImageActivity.this, getString(R.string.toast_download_failed)).show());
            }
        }));
    }
}
