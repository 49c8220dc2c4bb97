/*
 * Binds the activity_ng_course_detail layout: a header FrameLayout with a title, an
 * NgCourseInfoHeaderView, four action buttons, a courses RecyclerView, and a dynamics area made of
 * a title TextView, a more TextView and a LinearLayout container. Every reference is looked up by
 * id from the root in the constructor and never reassigned.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_ng_course_detail.
 */
public class ActivityNgCourseDetailBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutHeader;
    public final android.widget.TextView txtTitle;
    public final com.normetix.business.course.view.foronline.NgCourseInfoHeaderView infoHeader;
    public final android.widget.Button btnJoin;
    public final android.widget.Button btnFinalExam;
    public final android.widget.Button btnSign;
    public final android.widget.Button btnStudyRule;
    public final androidx.recyclerview.widget.RecyclerView recyclerCourses;
    public final android.widget.TextView txtDynamicTitle;
    public final android.widget.TextView txtMoreDynamics;
    public final android.widget.LinearLayout llayoutDynamics;

    public ActivityNgCourseDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutHeader = root.findViewById(R.id.flayout_header);
        txtTitle = root.findViewById(R.id.txt_title);
        // The custom header is found like any other view; its type comes from the field, so the
        // layout must place an NgCourseInfoHeaderView or subclass under info_header.
        infoHeader = root.findViewById(R.id.info_header);
        btnJoin = root.findViewById(R.id.btn_join);
        btnFinalExam = root.findViewById(R.id.btn_final_exam);
        btnSign = root.findViewById(R.id.btn_sign);
        btnStudyRule = root.findViewById(R.id.btn_study_rule);
        recyclerCourses = root.findViewById(R.id.recycler_courses);
        txtDynamicTitle = root.findViewById(R.id.txt_dynamic_title);
        txtMoreDynamics = root.findViewById(R.id.txt_more_dynamics);
        llayoutDynamics = root.findViewById(R.id.llayout_dynamics);
    }
}
