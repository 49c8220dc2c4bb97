/*
 * Looks up each view of the activity_user_feedback_info layout once, by id, inside the given root
 * view, and keeps it in a public final field. Callers then reach the name, phone, location,
 * address and commit views without searching the tree again, and an id absent from the tree leaves
 * its field null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_feedback_info.
 */
public class ActivityUserFeedbackInfoBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.EditText edtName;
    public final com.normetix.common.view.splitedittext.ContentSplitEditText edtPhoneNumber;
    public final android.widget.TextView txtLocation;
    public final android.widget.EditText edtAddress;
    public final android.widget.TextView txtCommit;

    public ActivityUserFeedbackInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        edtName = root.findViewById(R.id.edt_name);
        // The field is typed as ContentSplitEditText, and the generic findViewById casts to that
        // type on assignment, so a view of any other class under edt_phone_number throws
        // ClassCastException here.
        edtPhoneNumber = root.findViewById(R.id.edt_phone_number);
        txtLocation = root.findViewById(R.id.txt_location);
        edtAddress = root.findViewById(R.id.edt_address);
        txtCommit = root.findViewById(R.id.txt_commit);
    }
}
