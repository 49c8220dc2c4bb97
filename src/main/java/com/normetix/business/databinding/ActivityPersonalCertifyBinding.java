/*
 * Exposes the views of the activity_personal_certify layout: avatar, nickname and summary rows
 * with their content views, an agreement row with a CheckBox and a text, and a commit button. The
 * ten references are found by id under the root once, in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_personal_certify.
 */
public class ActivityPersonalCertifyBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutAvatar;
    public final android.widget.ImageView imageUserAvatar;
    public final android.widget.LinearLayout llayoutNickname;
    public final android.widget.TextView txtNickname;
    public final android.widget.LinearLayout llayoutSummary;
    public final android.widget.TextView txtSummary;
    public final android.widget.LinearLayout llayoutAgreement;
    public final android.widget.CheckBox chkAgreement;
    public final android.widget.TextView txtAgreement;
    public final android.widget.Button btnCommit;

    public ActivityPersonalCertifyBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutAvatar = root.findViewById(R.id.llayout_avatar);
        imageUserAvatar = root.findViewById(R.id.image_user_avatar);
        llayoutNickname = root.findViewById(R.id.llayout_nickname);
        txtNickname = root.findViewById(R.id.txt_nickname);
        llayoutSummary = root.findViewById(R.id.llayout_summary);
        txtSummary = root.findViewById(R.id.txt_summary);
        llayoutAgreement = root.findViewById(R.id.llayout_agreement);
        // Typed as android.widget.CheckBox, so the layout must use a CheckBox or subclass under
        // chk_agreement; the field is null if that id is absent from the tree.
        chkAgreement = root.findViewById(R.id.chk_agreement);
        txtAgreement = root.findViewById(R.id.txt_agreement);
        btnCommit = root.findViewById(R.id.btn_commit);
    }
}
