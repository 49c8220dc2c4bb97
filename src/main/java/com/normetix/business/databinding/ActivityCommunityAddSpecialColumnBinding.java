/*
 * Binds the column name and description fields and the commit button of the
 * community-add-special-column layout, each found by id under root once. Nothing here reads or
 * checks their text.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_community_add_special_column.
 */
public class ActivityCommunityAddSpecialColumnBinding extends LayoutBinding {
    public final android.widget.EditText edtColumnName;
    public final android.widget.EditText edtColumnDesc;
    public final android.widget.Button btnCommit;

    public ActivityCommunityAddSpecialColumnBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtColumnName = root.findViewById(R.id.edt_column_name);
        edtColumnDesc = root.findViewById(R.id.edt_column_desc);
        btnCommit = root.findViewById(R.id.btn_commit);
    }
}
