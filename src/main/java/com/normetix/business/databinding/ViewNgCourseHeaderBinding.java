/*
 * Caches the views of the course page header: a live-course block with status image and title,
 * time and guest texts, a class section, and two RecyclerViews. Each reference is looked up once
 * under root when the binding is built.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_ng_course_header.
 */
public class ViewNgCourseHeaderBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutLiveCourse;
    public final android.widget.ImageView imageLiveStatus;
    public final android.widget.TextView txtLiveTitle;
    public final android.widget.TextView txtLiveTime;
    public final android.widget.TextView txtLiveGuest;
    public final android.widget.TextView cardWebClass;
    public final android.widget.LinearLayout llayoutClass;
    /**
     * The two RecyclerViews are only located here; this class attaches no adapter or layout
     * manager. Code using the binding must set them up before any items can show.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerViewClassInfo;
    public final androidx.recyclerview.widget.RecyclerView recyclerBison;

    public ViewNgCourseHeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutLiveCourse = root.findViewById(R.id.llayout_live_course);
        imageLiveStatus = root.findViewById(R.id.image_live_status);
        txtLiveTitle = root.findViewById(R.id.txt_live_title);
        txtLiveTime = root.findViewById(R.id.txt_live_time);
        txtLiveGuest = root.findViewById(R.id.txt_live_guest);
        cardWebClass = root.findViewById(R.id.card_web_class);
        llayoutClass = root.findViewById(R.id.llayout_class);
        recyclerViewClassInfo = root.findViewById(R.id.recycler_view_class_info);
        recyclerBison = root.findViewById(R.id.recycler_bison);
    }
}
