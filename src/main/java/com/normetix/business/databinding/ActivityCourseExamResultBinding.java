/*
 * Holds the exam result screen's header image, toolbar, result summary area with right and wrong
 * counts, retry area, bottom layout, content list and exit button. All ten views are found by id
 * under root during construction and kept in final fields for the life of the binding.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_exam_result.
 */
public class ActivityCourseExamResultBinding extends LayoutBinding {
    public final android.widget.ImageView imgHeader;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.RelativeLayout rlayoutResultMainInfo;
    public final android.widget.TextView txtResultTitle;
    public final android.widget.TextView txtRightCount;
    public final android.widget.TextView txtWrongCount;
    /**
     * Typed as LinearLayout, so the layout element with id rlayout_retry must be a LinearLayout or
     * a subclass, or the constructor throws a ClassCastException on assignment.
     */
    public final android.widget.LinearLayout rlayoutRetry;
    public final android.widget.LinearLayout llayoutBottom;
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final android.widget.Button btnExit;

    public ActivityCourseExamResultBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgHeader = root.findViewById(R.id.img_header);
        toolbar = root.findViewById(R.id.toolbar);
        rlayoutResultMainInfo = root.findViewById(R.id.rlayout_result_main_info);
        txtResultTitle = root.findViewById(R.id.txt_result_title);
        txtRightCount = root.findViewById(R.id.txt_right_count);
        txtWrongCount = root.findViewById(R.id.txt_wrong_count);
        rlayoutRetry = root.findViewById(R.id.rlayout_retry);
        llayoutBottom = root.findViewById(R.id.llayout_bottom);
        recyclerContent = root.findViewById(R.id.recycler_content);
        btnExit = root.findViewById(R.id.btn_exit);
    }
}
