/*
 * Holds the evaluate text and the RecyclerView of fragment_course_info_evaluation. Each is found
 * by id once in the constructor from the given root and is never reassigned afterward.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_course_info_evaluation.
 */
public class FragmentCourseInfoEvaluationBinding extends LayoutBinding {
    public final android.widget.TextView txtEvaluate;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentCourseInfoEvaluationBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtEvaluate = root.findViewById(R.id.txt_evaluate);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
