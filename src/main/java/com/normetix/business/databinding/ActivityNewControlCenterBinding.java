/*
 * Caches the views of the activity_new_control_center layout as final fields, each resolved once
 * by id against the supplied root view so screen code can use them directly. The constructor is
 * the only place the fields are set, so the binding keeps the views found at construction time.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_new_control_center.
 */
public class ActivityNewControlCenterBinding extends LayoutBinding {
    public final android.widget.TextView layoutRealtimeMonitor;
    public final android.widget.TextView layoutStatistical;
    public final android.widget.TextView layoutExpertGroup;
    public final android.widget.LinearLayout llayoutOuterMissionDetail;
    /**
     * Typed as a TextView despite its llayout prefix, so the view inflated under
     * llayout_mission_detail must be a TextView or subclass, or the assignment in the constructor
     * throws a ClassCastException.
     */
    public final android.widget.TextView llayoutMissionDetail;
    public final android.widget.LinearLayout llayoutOuterClass;
    public final android.widget.TextView llayoutClassManagement;
    public final android.widget.LinearLayout llayoutOuterMission;
    public final android.widget.TextView llayoutMissionStatistic;

    public ActivityNewControlCenterBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutRealtimeMonitor = root.findViewById(R.id.layout_realtime_monitor);
        layoutStatistical = root.findViewById(R.id.layout_statistical);
        layoutExpertGroup = root.findViewById(R.id.layout_expert_group);
        llayoutOuterMissionDetail = root.findViewById(R.id.llayout_outer_mission_detail);
        llayoutMissionDetail = root.findViewById(R.id.llayout_mission_detail);
        llayoutOuterClass = root.findViewById(R.id.llayout_outer_class);
        llayoutClassManagement = root.findViewById(R.id.llayout_class_management);
        llayoutOuterMission = root.findViewById(R.id.llayout_outer_mission);
        llayoutMissionStatistic = root.findViewById(R.id.llayout_mission_statistic);
    }
}
