/*
 * Holds five text views and a cancel frame from the study-rule layout, each resolved by id under
 * root when the binding is built and kept in a final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_study_rule.
 */
public class ActivityStudyRuleBinding extends LayoutBinding {
    public final android.widget.TextView txtNormalStandard;
    public final android.widget.TextView txtCourseLearningRate;
    public final android.widget.TextView txtExaminationPassRate;
    public final android.widget.TextView txtRule1;
    public final android.widget.TextView txtRule2;
    /**
     * Cancel is a FrameLayout rather than a button, so a click listener for it goes on this
     * container view.
     */
    public final android.widget.FrameLayout flayoutCancel;

    public ActivityStudyRuleBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtNormalStandard = root.findViewById(R.id.txt_normal_standard);
        txtCourseLearningRate = root.findViewById(R.id.txt_course_learning_rate);
        txtExaminationPassRate = root.findViewById(R.id.txt_examination_pass_rate);
        txtRule1 = root.findViewById(R.id.txt_rule1);
        txtRule2 = root.findViewById(R.id.txt_rule2);
        flayoutCancel = root.findViewById(R.id.flayout_cancel);
    }
}
