/*
 * Binds a RecyclerView, a reason content container, a free-text reason field and two actions of
 * the account-release-reason layout by searching root for each id.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_account_release_reason.
 */
public class ActivityAccountReleaseReasonBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.LinearLayout llayoutReasonContent;
    public final android.widget.EditText edtOtherReason;
    public final android.widget.Button btnNo;
    public final android.widget.TextView txtYes;

    /**
     * The lookups run in field order after super, and their order does not matter, since each only
     * reads root and writes its own field.
     */
    public ActivityAccountReleaseReasonBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
        llayoutReasonContent = root.findViewById(R.id.llayout_reason_content);
        edtOtherReason = root.findViewById(R.id.edt_other_reason);
        btnNo = root.findViewById(R.id.btn_no);
        txtYes = root.findViewById(R.id.txt_yes);
    }
}
