/*
 * A Runnable that loads one bitmap and reports through the callback: run calls load, which picks a
 * source from the string's prefix, and turns a null result, an IOException or a RuntimeException
 * into onDownLoadFailed. Unless the callback itself throws, exactly one callback method is called
 * per run, on whatever thread runs it.
 */
package com.normetix.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

/**
 * Fetches one picture as a bitmap, to be run on a worker thread: an http(s) address, a content: or
 * file: URI, or a path on the device. The callback is called on that thread.
 */
public class DownLoadImageService implements Runnable {
    private final Context context;
    private final String imageUrl;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String imageUrl, ImageDownLoadCallBack callBack) {
        // The application context is kept rather than the one passed, so a slow load does not hold
        // a reference to a screen's context.
        this.context = context.getApplicationContext();
        this.imageUrl = imageUrl;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = load();
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "could not load %s", imageUrl);
        }
        // BitmapFactory gives null for data it cannot decode, so an unreadable body also ends in
        // onDownLoadFailed.
        if (bitmap != null) {
            callBack.onDownLoadSuccess(bitmap);
        } else {
            callBack.onDownLoadFailed();
        }
    }

    private Bitmap load() throws IOException {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return null;
        }
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // Timeouts are in milliseconds: 15 seconds to connect and 30 seconds for a read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The finally disconnects whether decoding returned or threw.
                connection.disconnect();
            }
        }
        if (imageUrl.startsWith("content:") || imageUrl.startsWith("file:")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(imageUrl))) {
                // A resolver that yields no stream is treated as a failed load.
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        }
        // Any other string, including an unknown scheme, is tried as a file path; decodeFile gives
        // null when it cannot read or decode it.
        return BitmapFactory.decodeFile(imageUrl);
    }

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(Bitmap bitmap);

        void onDownLoadFailed();
    }
}
