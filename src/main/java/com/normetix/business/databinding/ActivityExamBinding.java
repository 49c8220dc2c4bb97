/*
 * Binds the exam layout's summary text, its question RecyclerView and its submit button. Each is
 * looked up by id under root once and kept in a final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_exam.
 */
public class ActivityExamBinding extends LayoutBinding {
    public final android.widget.TextView txtExamSummary;
    public final androidx.recyclerview.widget.RecyclerView recyclerQuestions;
    public final android.widget.Button btnSubmit;

    public ActivityExamBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtExamSummary = root.findViewById(R.id.txt_exam_summary);
        recyclerQuestions = root.findViewById(R.id.recycler_questions);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
