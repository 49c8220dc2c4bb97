/*
 * Gathers the eight views of fragment_hot_infomation from one root: the root frame, the recycler
 * parent layout, a swipe-refresh container, a RecyclerView, a course tips view, and a
 * recent-course row with its image and text. Every reference is looked up once in the constructor
 * and kept in a public final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_hot_infomation.
 */
public class FragmentHotInfomationBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutRoot;
    public final android.widget.RelativeLayout rlayoutRecyclerParent;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerList;
    /**
     * courseTipsView is typed as plain View, so any view class under course_tips_view fits.
     * Callers get only View methods unless they cast.
     */
    public final android.view.View courseTipsView;
    public final android.widget.LinearLayout llayoutRecentCourseTips;
    public final android.widget.ImageView imageRecentLearnCourse;
    public final android.widget.TextView txtRecentLearnCourse;

    public FragmentHotInfomationBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutRoot = root.findViewById(R.id.flayout_root);
        rlayoutRecyclerParent = root.findViewById(R.id.rlayout_recycler_parent);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerList = root.findViewById(R.id.recycler_list);
        courseTipsView = root.findViewById(R.id.course_tips_view);
        llayoutRecentCourseTips = root.findViewById(R.id.llayout_recent_course_tips);
        imageRecentLearnCourse = root.findViewById(R.id.image_recent_learn_course);
        txtRecentLearnCourse = root.findViewById(R.id.txt_recent_learn_course);
    }
}
