// Stand-in for UpdatePlugin's UpdateBuilder (org.lzh.framework.updatepluginlib), not served by any registry: asks the server for the newest version, offers it, downloads and installs it.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.CheckNotifier;
import org.lzh.framework.updatepluginlib.base.InstallNotifier;
import org.lzh.framework.updatepluginlib.base.UpdateParser;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.CheckEntity;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * check() sends UpdateConfig's request (the builder's parser, else UpdateConfig's, reads the
 * answer). An Update counts when it has a download address and a version code above the
 * installed one. It is reported through hasUpdate and offered with the check notifier's dialog on
 * the activity in front; a version the user ignored is reported through onCheckIgnore instead.
 * Everything else ends in noUpdate or onCheckError. Callbacks and dialogs run on the main thread.
 */
public class UpdateBuilder {
    private static final String PREFS = "update_plugin";
    private static final String KEY_IGNORED = "ignored_version";

    private final Handler main = new Handler(Looper.getMainLooper());
    private UpdateStrategy strategy = new UpdateStrategy() {
        @Override
        public boolean isShowUpdateDialog(Update update) {
            return true;
        }

        @Override
        public boolean isShowDownloadDialog() {
            return true;
        }

        @Override
        public boolean isAutoInstall() {
            return true;
        }
    };
    private CheckNotifier checkNotifier;
    private InstallNotifier installNotifier;
    private UpdateParser updateParser;
    private CheckCallback callback;

    public static UpdateBuilder create() {
        Foreground.watch();
        return new UpdateBuilder();
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateBuilder setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateBuilder setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateBuilder setCheckCallback(CheckCallback callback) {
        this.callback = callback;
        return this;
    }

    public UpdateBuilder setInstallNotifier(InstallNotifier installNotifier) {
        this.installNotifier = installNotifier;
        return this;
    }

    public void check() {
        CheckEntity entity = UpdateConfig.getConfig().getCheckEntity();
        UpdateParser parser = updateParser != null ? updateParser : UpdateConfig.getConfig().getUpdateParser();
        main.post(() -> {
            if (callback != null) {
                callback.onCheckStart();
            }
        });
        new Thread(() -> {
            try {
                if (entity == null || entity.getUrl() == null || parser == null) {
                    throw new IllegalStateException("no check request or parser in UpdateConfig");
                }
                Update update = parser.parse(request(entity));
                main.post(() -> checked(update));
            } catch (Exception e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onCheckError(e);
                    }
                });
            }
        }, "update-check").start();
    }

    private void checked(Update update) {
        if (update == null || update.getUpdateUrl() == null || update.getUpdateUrl().isEmpty()
                || update.getVersionCode() <= installedVersionCode()) {
            if (callback != null) {
                callback.noUpdate();
            }
            return;
        }
        if (update.isIgnore() && prefs() != null && prefs().getInt(KEY_IGNORED, -1) == update.getVersionCode()) {
            if (callback != null) {
                callback.onCheckIgnore(update);
            }
            return;
        }
        if (callback != null) {
            callback.hasUpdate(update);
        }
        if (strategy.isShowUpdateDialog(update) && checkNotifier != null) {
            Activity activity = Foreground.activity();
            if (activity != null) {
                checkNotifier.setBuilder(this);
                checkNotifier.setUpdate(update);
                show(checkNotifier.create(activity));
            }
        } else {
            download(update);
        }
    }

    /**
     * Fetches the package into the cache folder, with a progress dialog when the strategy asks for
     * one; then installs it, or offers that through the install notifier when it is not automatic.
     */
    public void download(Update update) {
        Activity activity = Foreground.activity();
        ProgressDialog progress = null;
        if (strategy.isShowDownloadDialog() && activity != null) {
            progress = new ProgressDialog(activity);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.show();
        }
        ProgressDialog dialog = progress;
        new Thread(() -> {
            try {
                File file = fetch(update, dialog);
                main.post(() -> {
                    dismiss(dialog);
                    downloaded(update, file);
                });
            } catch (IOException e) {
                main.post(() -> {
                    dismiss(dialog);
                    if (callback != null) {
                        callback.onCheckError(e);
                    }
                });
            }
        }, "update-download").start();
    }

    private void downloaded(Update update, File file) {
        Activity activity = Foreground.activity();
        if (strategy.isAutoInstall() || installNotifier == null || activity == null) {
            install(file);
            return;
        }
        installNotifier.setBuilder(this);
        installNotifier.setUpdate(update);
        installNotifier.setFile(file);
        show(installNotifier.create(activity));
    }

    /**
     * Opens the package installer on file (through the app's FileProvider "<package>.fileprovider"
     * when the manifest declares one).
     */
    public void install(File file) {
        Application app = Foreground.application();
        if (app == null || file == null) {
            return;
        }
        Uri uri = Uri.fromFile(file);
        String authority = app.getPackageName() + ".fileprovider";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && app.getPackageManager().resolveContentProvider(authority, 0) != null) {
            uri = FileProvider.getUriForFile(app, authority, file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            app.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("UpdateBuilder", "cannot open the installer", e);
        }
    }

    public void userCancel() {
        if (callback != null) {
            callback.onUserCancel();
        }
    }

    public void ignore(Update update) {
        if (prefs() != null) {
            prefs().edit().putInt(KEY_IGNORED, update.getVersionCode()).apply();
        }
        if (callback != null) {
            callback.onCheckIgnore(update);
        }
    }

    private static String request(CheckEntity entity) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : entity.getParams().entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        boolean post = "POST".equalsIgnoreCase(entity.getMethod());
        String url = entity.getUrl() + (!post && query.length() > 0 ? (entity.getUrl().contains("?") ? "&" : "?") + query : "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + entity.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private File fetch(Update update, ProgressDialog dialog) throws IOException {
        Application app = Foreground.application();
        File dir = app == null ? new File(System.getProperty("java.io.tmpdir"))
                : app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File file = new File(dir, "update_" + update.getVersionCode() + ".apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(update.getUpdateUrl()).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + update.getUpdateUrl());
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (dialog != null && total > 0) {
                        int percent = (int) (done * 100 / total);
                        main.post(() -> dialog.setProgress(percent));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private static int installedVersionCode() {
        Application app = Foreground.application();
        if (app == null) {
            return 0;
        }
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static SharedPreferences prefs() {
        Application app = Foreground.application();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void show(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
