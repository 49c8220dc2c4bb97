/*
 * The Builder fills one params object, and share() turns it into a plain-text ACTION_SEND intent.
 * The intent is limited to the platform's app when the type maps to a package, and it is shown
 * through the system chooser. If that package is reported missing, only onAppNotFound is sent.
 * Every listener call is posted to the main thread through notify.
 */
package com.normetix.common.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.normetix.base.application.NormetixApp;
import com.normetix.common.utils.ShareUtil;

/**
 * Shares an article, a course or a page to a platform (type: 0 WeChat, 1 WeChat moments, 2 QQ,
 * 3 QQ zone, 4 Sina Weibo). No vendor share SDK is in the app: the link goes through the
 * system's share sheet to the platform's app, and the listener hears onAppNotFound(type) when
 * that app is not installed.
 */
public class NormetixShareParams {
    private String title;
    private String text;
    private String articleUrl;
    private String imgUrl;
    private String articleId;
    private int type;
    private boolean webPage;
    private ShareResultListener listener;

    private void share() {
        // The foreground activity is preferred. Without one, the application context is used,
        // which needs NEW_TASK below.
        Context context = NormetixApp.getCurrentActivity() != null
                ? NormetixApp.getCurrentActivity() : NormetixApp.getAppComponent().getApplication();
        String platformPackage = ShareUtil.platformPackage(type);
        // A null package skips the check and leaves the chooser open to any app.
        if (platformPackage != null && !ShareUtil.isInstalled(context, platformPackage)) {
            notify(() -> listener.onAppNotFound(type));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // Parts are joined by newlines, so title "A", no text and url "u" give "A\nu".
        StringBuilder body = new StringBuilder(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(text)) {
            body.append('\n').append(text);
        }
        if (!TextUtils.isEmpty(articleUrl)) {
            body.append('\n').append(articleUrl);
        }
        // trim drops the leading newline when there is no title: text "t" alone gives "\nt",
        // trimmed to "t".
        send.putExtra(Intent.EXTRA_TEXT, body.toString().trim());
        if (platformPackage != null) {
            // With a package set, the chooser only offers activities of that app.
            send.setPackage(platformPackage);
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            // onComplete means the chooser was launched, not that the user finished sharing.
            notify(() -> listener.onComplete());
        } catch (RuntimeException e) {
            // ActivityNotFoundException is a RuntimeException, so an intent nothing can handle
            // lands here.
            notify(() -> listener.onError());
        }
    }

    /**
     * The call is posted, so it runs later on the main looper even when share is called there.
     * With no listener, nothing is posted.
     */
    private void notify(Runnable call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }

    public interface ShareResultListener {
        void onComplete();

        void onError();

        void onCancel();

        void onAppNotFound(int type);
    }

    /**
     * Every setter writes straight into the single params object, so each share() call sends
     * whatever values are set at that moment.
     */
    public static class Builder {
        private final NormetixShareParams params = new NormetixShareParams();

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setText(String text) {
            params.text = text;
            return this;
        }

        public Builder setArticleUrl(String articleUrl) {
            params.articleUrl = articleUrl;
            return this;
        }

        public Builder setImgUrl(String imgUrl) {
            params.imgUrl = imgUrl;
            return this;
        }

        public Builder setArticleId(String articleId) {
            params.articleId = articleId;
            return this;
        }

        public Builder setType(int type) {
            params.type = type;
            return this;
        }

        /**
         * The link is a web page (rather than an article of the app).
         */
        public Builder setWebPage(boolean webPage) {
            params.webPage = webPage;
            return this;
        }

        public Builder setShareResultListener(ShareResultListener listener) {
            params.listener = listener;
            return this;
        }

        public void share() {
            params.share();
        }
    }
}
