/*
 * Binds the course evaluation layout: a compose area with a rating bar, comment input and submit
 * text, followed by a RecyclerView. Each of the five views is found by id under root once.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_evaluation.
 */
public class ActivityCourseEvaluationBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutCompose;
    public final android.widget.RatingBar ratingBar;
    public final android.widget.EditText edtComment;
    public final android.widget.TextView txtSubmit;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityCourseEvaluationBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutCompose = root.findViewById(R.id.llayout_compose);
        ratingBar = root.findViewById(R.id.rating_bar);
        edtComment = root.findViewById(R.id.edt_comment);
        txtSubmit = root.findViewById(R.id.txt_submit);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
