/*
 * Toolbar with back, forward, refresh and close buttons for a web page. Each tap is forwarded to
 * the matching method of the single registered listener, if one is set, and is then reported to
 * the analytics tracker. The host keeps the buttons in step with navigation through setCanGoBack
 * and setCanGoForward. Those methods toggle the enabled state and swap each button between its
 * normal and disabled icon.
 */
package com.normetix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.normetix.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WebViewToolBar extends LinearLayout {
    private ImageButton btnBack;
    private ImageButton btnForward;
    private ImageButton btnRefresh;
    private ImageButton btnClose;

    /**
     * Stays null until setClickListener is called; taps before that are only tracked.
     */
    private OnBarItemClickListener clickListener;

    public interface OnBarItemClickListener {
        public void onBackAction();
        public void onForwardAction();
        public void onRefreshAction();
        public void onCloseAction();
    }

    public WebViewToolBar(Context context) {
        this(context, null,0);
    }

    public WebViewToolBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WebViewToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated into this before the buttons can be found.
        LinearLayout.inflate(getContext(), R.layout.view_webview_tool_bar, this);
        btnBack = (ImageButton)this.findViewById(R.id.btn_webview_back);
        btnForward = (ImageButton)this.findViewById(R.id.btn_webview_forward);
        btnRefresh = (ImageButton)this.findViewById(R.id.btn_webview_refresh);
        btnClose = (ImageButton)this.findViewById(R.id.btn_webview_close);
        btnBack.setOnClickListener(v -> {
            // Checked on every tap, so the listener can be set or replaced at any time after
            // construction.
            if(clickListener != null) {
                clickListener.onBackAction();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnForward.setOnClickListener(v -> {
            if(clickListener != null) {
                clickListener.onForwardAction();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnRefresh.setOnClickListener(v -> {
            if(clickListener != null) {
                clickListener.onRefreshAction();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnClose.setOnClickListener(v -> {
            if(clickListener != null) {
                clickListener.onCloseAction();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setCanGoBack(Boolean canGoBack) {
        // A disabled button receives no clicks, so onBackAction cannot fire while going back is
        // impossible.
        btnBack.setEnabled(canGoBack);
        btnBack.setImageResource(canGoBack? R.drawable.icon_webview_bar_back : R.drawable.icon_webview_bar_back_disable);
    }

    public void setCanGoForward(Boolean canGoForward) {
        // Forward works the same way: disabled together with its disabled icon, so onForwardAction
        // cannot fire.
        btnForward.setEnabled(canGoForward);
        btnForward.setImageResource(canGoForward? R.drawable.icon_webview_bar_forward : R.drawable.icon_webview_bar_forward_disable);
    }

    public void setClickListener(OnBarItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
