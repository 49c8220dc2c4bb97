/*
 * Shows a web page of WebViewParams ("extra_data"): its title, an optional bar to move back, forward,
 * reload and close. A page that needs a passport is opened signed in: for a logged-in user
 * WebViewPresent gets the page's ticket address from the server first; guests and failed tickets
 * open the plain address.
 */
package com.normetix.business.cloudservice.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normetix.annotation.apt.Extra;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.presenter.WebViewPresent;
import com.normetix.business.databinding.ActivityWebViewBinding;
import com.normetix.common.view.WebViewToolBar;

import javax.inject.Inject;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> implements IWebViewContract {
    /**
     * Filled from the intent by LPRouter.bind in onCreateSubView and null until then; a null
     * value, or one without a url, closes the screen.
     */
    @Extra("extra_data")
    public WebViewParams params;

    @Inject
    WebViewPresent presenter;
    @Inject
    UserInfoModel userInfoModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        LPRouter.bind(this);
        // Injection must finish before the checks below, because the ticket branch reads presenter
        // and userInfoModel.
        DaggerCloudServiceComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(this, this))
                .build()
                .inject(this);
        // The return is needed because finish() does not stop this method, and everything below
        // dereferences params.
        if (params == null || TextUtils.isEmpty(params.url)) {
            finish();
            return;
        }
        // An empty title set here is replaced by the page's own title once onReceivedTitle fires.
        setTitle(TextUtils.isEmpty(params.title) ? "" : params.title);
        WebView webView = viewBinding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Refreshed after every finished load so the toolbar's back and forward buttons
                // follow the page history.
                viewBinding.webToolBar.setCanGoBack(view.canGoBack());
                viewBinding.webToolBar.setCanGoForward(view.canGoForward());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                viewBinding.progressWeb.setProgress(progress);
                // The bar shows while loading and hides at 100: a progress of 40 shows it, and 100
                // hides it.
                viewBinding.progressWeb.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed by the caller always wins over the page's title.
                if (TextUtils.isEmpty(params.title)) {
                    setTitle(title);
                }
            }
        });
        viewBinding.webToolBar.setVisibility(params.showToolBar ? View.VISIBLE : View.GONE);
        viewBinding.webToolBar.setClickListener(new WebViewToolBar.OnBarItemClickListener() {
            @Override
            public void onBackAction() {
                webView.goBack();
            }

            @Override
            public void onForwardAction() {
                webView.goForward();
            }

            @Override
            public void onRefreshAction() {
                webView.reload();
            }

            @Override
            public void onCloseAction() {
                finish();
            }
        });
        // Only a logged-in user opening a passport page waits for a ticket. The page then loads in
        // getUserTicketResult or, on failure, at the plain url in getUserTicketError; guests load
        // the plain url at once.
        if (params.needPassport && !userInfoModel.isGuest()) {
            presenter.getUserTicket(userInfoModel.getUserId(), params.url, false);
        } else {
            webView.loadUrl(params.url);
        }
    }

    @Override
    public void getUserTicketResult(String ticketUrl) {
        viewBinding.webView.loadUrl(ticketUrl);
    }

    @Override
    public void getUserTicketError(String errorMessage) {
        // Falls back to the plain address either way; an empty message loads the page without a
        // toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
        }
        viewBinding.webView.loadUrl(params.url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is no
        // history left.
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
