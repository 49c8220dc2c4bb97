/*
 * Binds the root container, the content entry, the province row and its text, and the submit
 * button of the advice-submit layout, each found by id under root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_advice_submit.
 */
public class ActivityAdviceSubmitBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.EditText edtContent;
    public final android.widget.LinearLayout llayoutProvince;
    public final android.widget.TextView txtProvince;
    public final android.widget.Button btnSubmit;

    /**
     * Each findViewById walks the hierarchy under root, so doing it once here spares callers
     * repeated searches.
     */
    public ActivityAdviceSubmitBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        edtContent = root.findViewById(R.id.edt_content);
        llayoutProvince = root.findViewById(R.id.llayout_province);
        txtProvince = root.findViewById(R.id.txt_province);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
