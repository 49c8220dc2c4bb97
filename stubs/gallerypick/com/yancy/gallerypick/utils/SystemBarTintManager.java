// Stand-in for GalleryPick's SystemBarTintManager (com.yancy.gallerypick.utils), not served by any registry: tints the activity's status bar.
package com.yancy.gallerypick.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarTintManager {
    private final Window window;
    private boolean statusBarTintEnabled;
    private int tintColor;

    public SystemBarTintManager(Activity activity) {
        this.window = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(tintColor);
        }
    }

    /**
     * Takes effect at once when tinting is enabled, otherwise when it is enabled later.
     */
    public void setTintColor(int color) {
        tintColor = color;
        if (statusBarTintEnabled) {
            window.setStatusBarColor(color);
        }
    }
}
