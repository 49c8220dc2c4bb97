/*
 * Binds the save-prompt dialog's two text views, txt_abandon and txt_save, found by id under root,
 * leaving any click handling to whoever owns the binding.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_feedback_alert_save_dialog.
 */
public class ActivityUserFeedbackAlertSaveDialogBinding extends LayoutBinding {
    public final android.widget.TextView txtAbandon;
    public final android.widget.TextView txtSave;

    public ActivityUserFeedbackAlertSaveDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtAbandon = root.findViewById(R.id.txt_abandon);
        txtSave = root.findViewById(R.id.txt_save);
    }
}
