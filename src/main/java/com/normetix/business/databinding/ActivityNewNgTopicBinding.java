/*
 * Exposes the toolbar, a share LinearLayout and a content FrameLayout of the activity_new_ng_topic
 * layout, each looked up by id from the root view when the binding is built and kept in a final
 * field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_new_ng_topic.
 */
public class ActivityNewNgTopicBinding extends LayoutBinding {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.LinearLayout llayoutShare;
    public final android.widget.FrameLayout contentFrame;

    public ActivityNewNgTopicBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        llayoutShare = root.findViewById(R.id.llayout_share);
        contentFrame = root.findViewById(R.id.content_frame);
    }
}
