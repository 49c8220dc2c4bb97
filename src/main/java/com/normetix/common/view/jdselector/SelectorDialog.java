/*
 * Shows a Selector's view in a dialog with the library's dialog style, anchored to the bottom
 * edge; init sets that view as the content.
 */
package com.normetix.common.view.jdselector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.normetix.common.R;
import com.normetix.common.utils.UIUtil;

/**
 * Shows a Selector in a sheet at the bottom of the screen.
 */
public class SelectorDialog extends Dialog {
    public SelectorDialog(Context context) {
        super(context, R.style.NormetixCommonDialog);
    }

    public void init(Context context, Selector selector) {
        setContentView(selector.getView());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width and a fixed height of 360 dp, converted to pixels for the given
            // context.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, UIUtil.dip2pixel(context, 360));
        }
    }
}
