/*
 * Holds the rating bar, the evaluation text input and the submit button of the service evaluation
 * layout. All three are found by id under the given root at construction.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_evaluate_service.
 */
public class ActivityEvaluateServiceBinding extends LayoutBinding {
    public final android.widget.RatingBar ratingScore;
    public final android.widget.EditText editEvaluateContent;
    public final android.widget.Button btnSubmit;

    public ActivityEvaluateServiceBinding(DataBindingComponent component, View root) {
        super(component, root);
        ratingScore = root.findViewById(R.id.rating_score);
        editEvaluateContent = root.findViewById(R.id.edit_evaluate_content);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
