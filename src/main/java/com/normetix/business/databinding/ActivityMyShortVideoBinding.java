package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_my_short_video.
 */
public class ActivityMyShortVideoBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutContainer;

    public ActivityMyShortVideoBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutContainer = root.findViewById(R.id.flayout_container);
    }
}
