/*
 * Binds the activity_ngtrain_class_detail layout, mixing plain view references with nested
 * bindings for included section headers. Class, major and organization text, a course area with a
 * more-course frame and a list, schedule and teacher lists, a finished label and an evaluate
 * button are found directly by id. Five llayout fields instead wrap the root of an included
 * section-header layout in an IncludeClassSectionHeaderBinding, so callers reach that header's own
 * views through the nested object.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_ngtrain_class_detail.
 */
public class ActivityNgtrainClassDetailBinding extends LayoutBinding {
    public final android.widget.TextView txtClassName;
    public final android.widget.TextView txtMajorName;
    public final android.widget.TextView txtOrganizationName;
    public final android.widget.TextView txtClassDetail;
    public final android.widget.LinearLayout llayoutCourse;
    public final android.widget.FrameLayout flayoutMoreCourse;
    public final androidx.recyclerview.widget.RecyclerView listClassCourse;
    public final com.normetix.business.databinding.IncludeClassSectionHeaderBinding llayoutContacts;
    public final com.normetix.business.databinding.IncludeClassSectionHeaderBinding llayoutSchedule;
    public final androidx.recyclerview.widget.RecyclerView listSchedule;
    public final com.normetix.business.databinding.IncludeClassSectionHeaderBinding llayoutTeachers;
    public final androidx.recyclerview.widget.RecyclerView rcClassTeachers;
    public final com.normetix.business.databinding.IncludeClassSectionHeaderBinding llayoutClassBase;
    public final com.normetix.business.databinding.IncludeClassSectionHeaderBinding llayoutClassMaterial;
    public final android.widget.TextView txtFinished;
    public final android.widget.Button btnEvalute;

    public ActivityNgtrainClassDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtClassName = root.findViewById(R.id.txt_class_name);
        txtMajorName = root.findViewById(R.id.txt_major_name);
        txtOrganizationName = root.findViewById(R.id.txt_organization_name);
        txtClassDetail = root.findViewById(R.id.txt_class_detail);
        llayoutCourse = root.findViewById(R.id.llayout_course);
        flayoutMoreCourse = root.findViewById(R.id.flayout_more_course);
        listClassCourse = root.findViewById(R.id.list_class_course);
        // The view found under llayout_contacts is the root of an include, and
        // IncludeClassSectionHeaderBinding.bind turns it into a binding for that header's
        // children; the same pattern repeats for schedule, teachers, class base and class
        // material.
        llayoutContacts = IncludeClassSectionHeaderBinding.bind(root.findViewById(R.id.llayout_contacts));
        llayoutSchedule = IncludeClassSectionHeaderBinding.bind(root.findViewById(R.id.llayout_schedule));
        listSchedule = root.findViewById(R.id.list_schedule);
        llayoutTeachers = IncludeClassSectionHeaderBinding.bind(root.findViewById(R.id.llayout_teachers));
        rcClassTeachers = root.findViewById(R.id.rc_class_teachers);
        llayoutClassBase = IncludeClassSectionHeaderBinding.bind(root.findViewById(R.id.llayout_class_base));
        llayoutClassMaterial = IncludeClassSectionHeaderBinding.bind(root.findViewById(R.id.llayout_class_material));
        txtFinished = root.findViewById(R.id.txt_finished);
        // The btn_evalute id and the btnEvalute field share this spelling, so a rename has to be
        // applied to the layout and the field at once.
        btnEvalute = root.findViewById(R.id.btn_evalute);
    }
}
