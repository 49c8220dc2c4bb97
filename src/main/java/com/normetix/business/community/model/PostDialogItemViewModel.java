/*
 * One entry of the post menu dialog: title, icon and the tag that tells which post type it opens.
 */
package com.normetix.business.community.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PostDialogItemViewModel implements Serializable {
    public int tag;
    public String title;
    public transient Drawable icon;

    public PostDialogItemViewModel(String title, Drawable icon, int tag) {
        this.title = title;
        this.icon = icon;
        this.tag = tag;
    }
}
