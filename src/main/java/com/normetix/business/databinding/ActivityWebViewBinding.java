/*
 * Resolves the page progress bar, the WebView and a WebViewToolBar of activity_web_view from the
 * supplied root view when the binding is constructed. Each is stored in a public final field, and
 * an id missing from the tree gives null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_web_view.
 */
public class ActivityWebViewBinding extends LayoutBinding {
    public final android.widget.ProgressBar progressWeb;
    public final android.webkit.WebView webView;
    public final com.normetix.common.view.WebViewToolBar webToolBar;

    public ActivityWebViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        progressWeb = root.findViewById(R.id.progress_web);
        webView = root.findViewById(R.id.web_view);
        webToolBar = root.findViewById(R.id.web_tool_bar);
    }
}
