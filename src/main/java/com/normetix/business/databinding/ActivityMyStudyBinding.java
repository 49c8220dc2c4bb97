/*
 * Binds a study profile page of thirteen views: a study row, a phone label, name and id rows each
 * with its label, total learn time and study end time labels, and five rows named for learn
 * record, class, teachers, offline and live teaching. Each view is fetched once from the root, in
 * declaration order, into a final field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_my_study.
 */
public class ActivityMyStudyBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutStudy;
    public final android.widget.TextView txtPhoneNumber;
    /**
     * Name and id rows are RelativeLayouts while the other rows are LinearLayouts; each field's
     * type must match the view the layout puts under its id.
     */
    public final android.widget.RelativeLayout rlayoutName;
    public final android.widget.TextView txtName;
    public final android.widget.RelativeLayout rlayoutId;
    public final android.widget.TextView txtId;
    public final android.widget.TextView txtTotalLearnTime;
    public final android.widget.TextView txtStudyEndTime;
    public final android.widget.LinearLayout llayoutLearnRecord;
    public final android.widget.LinearLayout llayoutClass;
    public final android.widget.LinearLayout llayoutTeachers;
    public final android.widget.LinearLayout llayoutTeachOffline;
    public final android.widget.LinearLayout llayoutTeachLive;

    public ActivityMyStudyBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutStudy = root.findViewById(R.id.llayout_study);
        txtPhoneNumber = root.findViewById(R.id.txt_phone_number);
        rlayoutName = root.findViewById(R.id.rlayout_name);
        txtName = root.findViewById(R.id.txt_name);
        rlayoutId = root.findViewById(R.id.rlayout_id);
        txtId = root.findViewById(R.id.txt_id);
        txtTotalLearnTime = root.findViewById(R.id.txt_total_learn_time);
        txtStudyEndTime = root.findViewById(R.id.txt_study_end_time);
        llayoutLearnRecord = root.findViewById(R.id.llayout_learn_record);
        llayoutClass = root.findViewById(R.id.llayout_class);
        llayoutTeachers = root.findViewById(R.id.llayout_teachers);
        llayoutTeachOffline = root.findViewById(R.id.llayout_teach_offline);
        llayoutTeachLive = root.findViewById(R.id.llayout_teach_live);
    }
}
