/*
 * Declares no view fields of its own; building it only passes the component and root view on to
 * LayoutBinding.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_push_video_trainsit.
 */
public class ActivityPushVideoTrainsitBinding extends LayoutBinding {

    public ActivityPushVideoTrainsitBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
