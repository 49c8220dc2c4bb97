/*
 * Holds the two editable fields, introduction and announcement, and the save button of the group
 * management layout. Each is resolved by id under root once.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_expert_group_management.
 */
public class ActivityExpertGroupManagementBinding extends LayoutBinding {
    public final android.widget.EditText editIntroduction;
    public final android.widget.EditText editAnnouncement;
    public final android.widget.Button btnSave;

    public ActivityExpertGroupManagementBinding(DataBindingComponent component, View root) {
        super(component, root);
        editIntroduction = root.findViewById(R.id.edit_introduction);
        editAnnouncement = root.findViewById(R.id.edit_announcement);
        btnSave = root.findViewById(R.id.btn_save);
    }
}
