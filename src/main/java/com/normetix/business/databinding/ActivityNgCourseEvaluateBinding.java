/*
 * Exposes the RatingBar, comment EditText, count TextView and the cancel and submit TextViews of
 * the activity_ng_course_evaluate layout, each found by id under the root and fixed at
 * construction.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_ng_course_evaluate.
 */
public class ActivityNgCourseEvaluateBinding extends LayoutBinding {
    public final android.widget.RatingBar ratingBar;
    public final android.widget.EditText edtCommontContent;
    public final android.widget.TextView txtCount;
    public final android.widget.TextView txtCancel;
    public final android.widget.TextView txtSubmit;

    public ActivityNgCourseEvaluateBinding(DataBindingComponent component, View root) {
        super(component, root);
        ratingBar = root.findViewById(R.id.rating_bar);
        // The field and the R.id constant both keep the commont spelling, so renaming one means
        // renaming the other and the layout id together.
        edtCommontContent = root.findViewById(R.id.edt_commont_content);
        txtCount = root.findViewById(R.id.txt_count);
        txtCancel = root.findViewById(R.id.txt_cancel);
        txtSubmit = root.findViewById(R.id.txt_submit);
    }
}
