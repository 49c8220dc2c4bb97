/*
 * What the web view screen shows: address, title, bars, share button, orientation and core; built with Maker.
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

/**
 * Screen settings passed as one Serializable value (CommonRouterTool puts it under "extra_data");
 * its public fields are read directly.
 */
public class WebViewParams implements Serializable {
    public boolean needPassport;
    public int screenOrientation;
    public boolean showShareBtn;
    public boolean showStatusBar;
    public boolean showToolBar;
    public String title;
    public String url;
    public int webViewCore;
    /**
     * Equal to the default of webViewCore, so a Maker that never calls setWebViewCore yields
     * CORE_NATIVE.
     */
    public static final int CORE_NATIVE = 0;

    /**
     * Each setter stores one value and returns this for chaining; nothing is checked, so an empty
     * or null url passes through as given.
     */
    public static class Maker {
        private boolean needPassport;
        private int screenOrientation;
        private boolean showShareBtn;
        private boolean showStatusBar;
        private boolean showToolBar;
        private String title;
        private String url;
        private int webViewCore;

        public Maker setNeedPassport(boolean needPassport) {
            this.needPassport = needPassport;
            return this;
        }

        public Maker setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Maker setShowShareBtn(boolean showShareBtn) {
            this.showShareBtn = showShareBtn;
            return this;
        }

        public Maker setShowStatusBar(boolean showStatusBar) {
            this.showStatusBar = showStatusBar;
            return this;
        }

        public Maker setShowToolBar(boolean showToolBar) {
            this.showToolBar = showToolBar;
            return this;
        }

        public Maker setTitle(String title) {
            this.title = title;
            return this;
        }

        public Maker setUrl(String url) {
            this.url = url;
            return this;
        }

        public Maker setWebViewCore(int webViewCore) {
            this.webViewCore = webViewCore;
            return this;
        }

        /**
         * Copies every option into a fresh WebViewParams, so later setter calls don't change a
         * result already made. Unset options keep Java defaults: false for the flags, 0 for
         * orientation and core, null for title and url. Example: CommonRouterTool's web-page jump
         * sets url, title, needPassport and showToolBar, so showShareBtn and showStatusBar stay
         * false and screenOrientation and webViewCore stay 0.
         */
        public WebViewParams make() {
            WebViewParams result = new WebViewParams();
            result.needPassport = needPassport;
            result.screenOrientation = screenOrientation;
            result.showShareBtn = showShareBtn;
            result.showStatusBar = showStatusBar;
            result.showToolBar = showToolBar;
            result.title = title;
            result.url = url;
            result.webViewCore = webViewCore;
            return result;
        }
    }
}
