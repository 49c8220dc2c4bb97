/*
 * Binds the single RtcVideoView of the class-monitor-entry layout by id under root. The implicit
 * cast requires the view with id video_view to be that class.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_class_monitor_entry.
 */
public class ActivityClassMonitorEntryBinding extends LayoutBinding {
    public final com.normetix.rtc.RtcVideoView videoView;

    public ActivityClassMonitorEntryBinding(DataBindingComponent component, View root) {
        super(component, root);
        videoView = root.findViewById(R.id.video_view);
    }
}
