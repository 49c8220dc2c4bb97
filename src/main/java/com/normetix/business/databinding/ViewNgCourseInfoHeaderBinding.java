/*
 * Caches the views of the course info header: title, hit-count and major texts, a description
 * block, an about block, a class-teacher block with a count, a more control and a teacher
 * RecyclerView, a schedule block and an evaluation block. The sixteen references are resolved once
 * from root in the constructor and then stay fixed in final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_ng_course_info_header.
 */
public class ViewNgCourseInfoHeaderBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutCourseDetail;
    public final android.widget.TextView txtCourseTitle;
    public final android.widget.TextView txtHit;
    public final android.widget.TextView txtCourseMajor;
    public final android.widget.LinearLayout llayoutCourseDescription;
    public final android.widget.TextView txtCourseDescription;
    public final android.widget.LinearLayout llayoutAbout;
    public final android.widget.TextView txtAbout;
    public final android.widget.LinearLayout llayoutClassTeacher;
    public final android.widget.TextView txtClassTeacherCount;
    /**
     * imageMore is declared as a TextView, so the view under image_more has to be a TextView or
     * subclass for the constructor to finish without a ClassCastException.
     */
    public final android.widget.TextView imageMore;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewTeacher;
    public final android.widget.LinearLayout llayoutCourseSchedule;
    public final android.widget.LinearLayout llayoutEvaluate;
    public final android.widget.TextView txtNormalEvaluate;
    public final android.widget.TextView txtToEvaluate;

    public ViewNgCourseInfoHeaderBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The order of these lookups does not matter: each is an independent search from root, and
        // a missing id yields null rather than an exception.
        llayoutCourseDetail = root.findViewById(R.id.llayout_course_detail);
        txtCourseTitle = root.findViewById(R.id.txt_course_title);
        txtHit = root.findViewById(R.id.txt_hit);
        txtCourseMajor = root.findViewById(R.id.txt_course_major);
        llayoutCourseDescription = root.findViewById(R.id.llayout_course_description);
        txtCourseDescription = root.findViewById(R.id.txt_course_description);
        llayoutAbout = root.findViewById(R.id.llayout_about);
        txtAbout = root.findViewById(R.id.txt_about);
        llayoutClassTeacher = root.findViewById(R.id.llayout_class_teacher);
        txtClassTeacherCount = root.findViewById(R.id.txt_class_teacher_count);
        imageMore = root.findViewById(R.id.image_more);
        recyclerViewTeacher = root.findViewById(R.id.recycler_view_teacher);
        llayoutCourseSchedule = root.findViewById(R.id.llayout_course_schedule);
        llayoutEvaluate = root.findViewById(R.id.llayout_evaluate);
        txtNormalEvaluate = root.findViewById(R.id.txt_normal_evaluate);
        txtToEvaluate = root.findViewById(R.id.txt_to_evaluate);
    }
}
