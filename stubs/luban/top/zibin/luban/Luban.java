// Stand-in for Luban (top.zibin.luban), not served by any registry: compresses image files with BitmapFactory and Bitmap.compress.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each loaded file is shrunk so that its longer side is at most MAX_SIDE pixels (halving), turned
 * upright from its EXIF orientation and written again (JPEG quality 60; PNG stays PNG) under the
 * target folder. A file no larger than ignoreBy KB is handed back as it is.
 */
public class Luban {
    private static final int MAX_SIDE = 1600;
    private static final int JPEG_QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreByKb = kb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Works on a background thread; for each file the listener hears onStart, then onSuccess or
     * onError, on the main thread.
     */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        for (String path : paths) {
            if (listener != null) {
                main.post(listener::onStart);
            }
            // Each file gets its own new thread, so several files are compressed at once and their
            // callbacks can arrive in any order; Luban itself runs the files one after another on
            // AsyncTask's serial executor.
            new Thread(() -> {
                try {
                    File result = compress(new File(path));
                    if (listener != null) {
                        main.post(() -> listener.onSuccess(result));
                    }
                } catch (Throwable e) {
                    if (listener != null) {
                        main.post(() -> listener.onError(e));
                    }
                }
            }, "luban").start();
        }
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no such image: " + source);
        }
        if (source.length() <= ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int sample = 1;
        // This halving to a longer side of at most 1600 pixels is the stub's own rule; Luban works
        // out the sample size with its own rule based on the image's sides.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        boolean png = source.getName().toLowerCase().endsWith(".png");
        if (!png) {
            bitmap = upright(bitmap, source);
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("cannot write: " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static Bitmap upright(Bitmap bitmap, File source) throws IOException {
        int orientation = new ExifInterface(source.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
