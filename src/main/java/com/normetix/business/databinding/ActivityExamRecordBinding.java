/*
 * Keeps the record RecyclerView and the empty-state TextView of the exam record layout. Both are
 * found by id under root, so callers can switch between them.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_exam_record.
 */
public class ActivityExamRecordBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerRecords;
    public final android.widget.TextView txtEmpty;

    public ActivityExamRecordBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerRecords = root.findViewById(R.id.recycler_records);
        txtEmpty = root.findViewById(R.id.txt_empty);
    }
}
