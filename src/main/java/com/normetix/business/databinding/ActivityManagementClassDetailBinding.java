/*
 * Binds a class-detail page with 21 views found under the given root. Six labels give the class
 * name, declare type, member count, material type, time and evaluate status, and a lesson row
 * carries a lesson count and a demo progress view. Three sections follow one pattern (evaluation,
 * secondary and online training), each with a row, a current-count label, a total-user-count label
 * numbered 1 to 3 and a progress row. Every view is looked up once, in declaration order, into a
 * final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_management_class_detail.
 */
public class ActivityManagementClassDetailBinding extends LayoutBinding {
    public final android.widget.TextView txtClassName;
    public final android.widget.TextView txtClassDeclareType;
    public final android.widget.TextView txtClassMemberCount;
    public final android.widget.TextView txtClassMaterialType;
    public final android.widget.TextView txtClassTime;
    public final android.widget.TextView txtEvaluateStatus;
    public final android.widget.LinearLayout llayoutClassLesson;
    public final android.widget.TextView txtLessonCount;
    /**
     * Typed as a plain View, unlike the other progress rows, so only View methods apply to it
     * without a further cast.
     */
    public final android.view.View llayoutProgressDemo;
    public final android.widget.LinearLayout llayoutEvaluation;
    public final android.widget.TextView txtCurrentEvaluationCount;
    /**
     * The numeric suffixes follow section order: 1 sits with evaluation, 2 with secondary, 3 with
     * online training, each declared beside its section's current-count label.
     */
    public final android.widget.TextView txtTotalUserCount1;
    /**
     * Progress rows are LinearLayouts; the demo one above is the exception.
     */
    public final android.widget.LinearLayout llayoutProgressEvaluation;
    public final android.widget.LinearLayout llayoutSecondary;
    public final android.widget.TextView txtCurrentSecondaryCount;
    public final android.widget.TextView txtTotalUserCount2;
    public final android.widget.LinearLayout llayoutProgressSecondary;
    public final android.widget.LinearLayout llayoutOnlineTraining;
    /**
     * Unlike the other two sections, this count label has no "current" in its name, matching its
     * id.
     */
    public final android.widget.TextView txtOnlineTrainingCount;
    public final android.widget.TextView txtTotalUserCount3;
    public final android.widget.LinearLayout llayoutProgressOnlineTraining;

    public ActivityManagementClassDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtClassName = root.findViewById(R.id.txt_class_name);
        txtClassDeclareType = root.findViewById(R.id.txt_class_declare_type);
        txtClassMemberCount = root.findViewById(R.id.txt_class_member_count);
        txtClassMaterialType = root.findViewById(R.id.txt_class_material_type);
        txtClassTime = root.findViewById(R.id.txt_class_time);
        txtEvaluateStatus = root.findViewById(R.id.txt_evaluate_status);
        llayoutClassLesson = root.findViewById(R.id.llayout_class_lesson);
        txtLessonCount = root.findViewById(R.id.txt_lesson_count);
        llayoutProgressDemo = root.findViewById(R.id.llayout_progress_demo);
        llayoutEvaluation = root.findViewById(R.id.llayout_evaluation);
        txtCurrentEvaluationCount = root.findViewById(R.id.txt_current_evaluation_count);
        txtTotalUserCount1 = root.findViewById(R.id.txt_total_user_count1);
        llayoutProgressEvaluation = root.findViewById(R.id.llayout_progress_evaluation);
        llayoutSecondary = root.findViewById(R.id.llayout_secondary);
        txtCurrentSecondaryCount = root.findViewById(R.id.txt_current_secondary_count);
        txtTotalUserCount2 = root.findViewById(R.id.txt_total_user_count2);
        llayoutProgressSecondary = root.findViewById(R.id.llayout_progress_secondary);
        llayoutOnlineTraining = root.findViewById(R.id.llayout_online_training);
        txtOnlineTrainingCount = root.findViewById(R.id.txt_online_training_count);
        txtTotalUserCount3 = root.findViewById(R.id.txt_total_user_count3);
        llayoutProgressOnlineTraining = root.findViewById(R.id.llayout_progress_online_training);
    }
}
