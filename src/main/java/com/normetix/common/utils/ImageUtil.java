package com.normetix.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.normetix.common.R;

import java.io.File;

/**
 * Loads pictures into image views (through Glide): plain, large (covers, photos), avatars (round,
 * with the default avatar), course covers and class entrance pictures (with their placeholder);
 * and saves a bitmap to the gallery.
 */
public class ImageUtil {
    public static void showImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions());
    }

    public static void showLargeImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url, new RequestOptions().placeholder(R.drawable.normetix_image_placeholder)
                .error(R.drawable.normetix_image_placeholder));
    }

    public static void showUserAvatar(Context context, ImageView imageView, String url) {
        load(context, imageView, url, RequestOptions.circleCropTransform().placeholder(R.drawable.normetix_default_avatar)
                .error(R.drawable.normetix_default_avatar).fallback(R.drawable.normetix_default_avatar));
    }

    public static void showCourseCoverImage(Context context, ImageView imageView, String url) {
        showLargeImage(context, imageView, url);
    }

    public static void showClassExtranceImage(Context context, ImageView imageView, String url) {
        showLargeImage(context, imageView, url);
    }

    /**
     * Writes the bitmap to the app's pictures and adds it to the system gallery; false when it
     * could not be written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        File file = FileUtil.saveBitmap2file(context, bitmap, "normetix_" + System.currentTimeMillis() + ".jpg");
        if (file == null) {
            return false;
        }
        FileUtil.insertImageToSystemGallery(context, file.getAbsolutePath(), bitmap);
        return true;
    }

    private static void load(Context context, ImageView imageView, String url, RequestOptions options) {
        if (imageView == null || context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(imageView);
    }
}
