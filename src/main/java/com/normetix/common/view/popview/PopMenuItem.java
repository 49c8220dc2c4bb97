package com.normetix.common.view.popview;

import android.graphics.drawable.Drawable;

/**
 * One entry of a pop-up or bottom menu: its title, an optional icon, the tag the caller acts on,
 * and whether it is a destructive action (shown in the warning colour).
 */
public class PopMenuItem {
    private final String title;
    private final Drawable icon;
    private final int tag;
    private final boolean warning;

    public PopMenuItem(String title, Drawable icon, int tag) {
        this(title, icon, tag, false);
    }

    public PopMenuItem(String title, Drawable icon, int tag, boolean warning) {
        this.title = title;
        this.icon = icon;
        this.tag = tag;
        this.warning = warning;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getTag() {
        return tag;
    }

    public boolean isWarning() {
        return warning;
    }
}
