/*
 * Binds the exam entry screen's five information texts and its three buttons for starting an exam
 * and opening exam or test records. The constructor resolves all eight ids under root in field
 * order, and each reference stays fixed afterwards. An id missing from the inflated layout leaves
 * its field null instead of failing at construction.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_exam_entry.
 */
public class ActivityExamEntryBinding extends LayoutBinding {
    public final android.widget.TextView txtClassName;
    public final android.widget.TextView txtExamTime;
    public final android.widget.TextView txtPassRule;
    public final android.widget.TextView txtExamTimes;
    public final android.widget.TextView txtStudyTime;
    public final android.widget.Button btnStartExam;
    public final android.widget.Button btnExamRecord;
    public final android.widget.Button btnTestRecord;

    public ActivityExamEntryBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtClassName = root.findViewById(R.id.txt_class_name);
        txtExamTime = root.findViewById(R.id.txt_exam_time);
        txtPassRule = root.findViewById(R.id.txt_pass_rule);
        txtExamTimes = root.findViewById(R.id.txt_exam_times);
        txtStudyTime = root.findViewById(R.id.txt_study_time);
        btnStartExam = root.findViewById(R.id.btn_start_exam);
        btnExamRecord = root.findViewById(R.id.btn_exam_record);
        btnTestRecord = root.findViewById(R.id.btn_test_record);
    }
}
