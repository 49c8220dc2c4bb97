package com.normetix.common.view.popview;

import android.widget.PopupWindow;

/**
 * A menu that pops up over a screen.
 */
public class PopMenu extends PopupWindow {
    public void hide() {
        dismiss();
    }
}
