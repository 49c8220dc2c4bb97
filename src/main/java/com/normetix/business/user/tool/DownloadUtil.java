/*
 * Downloads a file (a certificate's PDF) to a local path on a worker thread; the listener hears of
 * the end, or of the failure, on the main thread.
 */
package com.normetix.business.user.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    /**
     * One shared instance, created when the class loads, so every download goes through the single
     * OkHttpClient below.
     */
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    /**
     * path is the full destination file, name included; fileName only feeds the failure message.
     */
    public void download(Context context, String url, String path, String fileName, DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // onStart runs synchronously on the calling thread before the worker starts; only onFinish
        // and onFail are posted to the main looper.
        listener.onStart();
        new Thread(() -> {
            // try-with-resources closes the response whether the copy succeeds or throws.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status becomes an IOException, so it takes the same onFail path as a
                // network error; for example, a 404 for cert.pdf gives the message "cert.pdf:
                // 404".
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException(fileName + ": " + response.code());
                }
                File file = new File(path);
                // Creates missing parent folders. For a path with no parent, getParentFile returns
                // null, and the NullPointerException that follows is caught below and reported
                // through onFail.
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                main.post(() -> listener.onFinish(path));
            } catch (IOException | RuntimeException e) {
                // Catching RuntimeException as well means an invalid URL, which OkHttp's
                // Request.Builder rejects with IllegalArgumentException, also ends in onFail
                // instead of ending the thread silently.
                main.post(() -> listener.onFail(e.getMessage()));
            }
        }, "download").start();
    }
}
