/*
 * Binds a multi-part evaluation page: a notice label, an items container, a class rating bar and
 * comment field, then a verify row with a phone label, a code field and a get-code button, and a
 * submit button. Each of the nine views is fetched once from the given root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_multi_evaluation.
 */
public class ActivityMultiEvaluationBinding extends LayoutBinding {
    public final android.widget.TextView txtEvaluatedNotice;
    public final android.widget.LinearLayout llayoutItems;
    public final android.widget.RatingBar ratingClass;
    public final android.widget.EditText edtClassComment;
    /**
     * Declared before the phone label, code field and get-code button; the found view is cast to
     * LinearLayout.
     */
    public final android.widget.LinearLayout llayoutVerify;
    public final android.widget.TextView txtPhone;
    public final android.widget.EditText edtCode;
    public final android.widget.Button btnGetCode;
    public final android.widget.Button btnSubmit;

    public ActivityMultiEvaluationBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtEvaluatedNotice = root.findViewById(R.id.txt_evaluated_notice);
        llayoutItems = root.findViewById(R.id.llayout_items);
        ratingClass = root.findViewById(R.id.rating_class);
        edtClassComment = root.findViewById(R.id.edt_class_comment);
        llayoutVerify = root.findViewById(R.id.llayout_verify);
        txtPhone = root.findViewById(R.id.txt_phone);
        edtCode = root.findViewById(R.id.edt_code);
        btnGetCode = root.findViewById(R.id.btn_get_code);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
