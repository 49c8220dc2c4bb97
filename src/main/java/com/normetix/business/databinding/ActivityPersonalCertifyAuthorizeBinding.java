/*
 * Binds the activity_personal_certify_authorize layout: a tips text, avatar, nickname and summary
 * rows, three card sections for back, front and handheld images, an agreement row and a next
 * control. Each card section consists of a FrameLayout, a LinearLayout cover and an ImageView. The
 * twenty references are looked up by id from the root in the constructor and stored in final
 * fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_personal_certify_authorize.
 */
public class ActivityPersonalCertifyAuthorizeBinding extends LayoutBinding {
    public final android.widget.TextView txtTips;
    public final android.widget.LinearLayout llayoutAvatar;
    public final android.widget.ImageView imageUserAvatar;
    public final android.widget.LinearLayout llayoutNickname;
    public final android.widget.TextView txtNickname;
    public final android.widget.LinearLayout llayoutSummary;
    public final android.widget.TextView txtSummary;
    /**
     * The three llayoutIdcard fields are FrameLayouts despite their prefix, so the layout must
     * supply FrameLayouts under those ids or the constructor throws a ClassCastException.
     */
    public final android.widget.FrameLayout llayoutIdcardBack;
    public final android.widget.LinearLayout llayoutBackCover;
    public final android.widget.ImageView imageBack;
    public final android.widget.FrameLayout llayoutIdcardFront;
    public final android.widget.LinearLayout llayoutFrontCover;
    public final android.widget.ImageView imageFront;
    public final android.widget.FrameLayout llayoutIdcardHandle;
    public final android.widget.LinearLayout llayoutHandleCover;
    public final android.widget.ImageView imageHandle;
    public final android.widget.LinearLayout llayoutAgreement;
    /**
     * Here chk_agreement is typed as a NormetixCheckBox, while ActivityPersonalCertifyBinding
     * types the same id as a plain CheckBox; each binding must match the view class in its own
     * layout.
     */
    public final com.normetix.common.view.NormetixCheckBox chkAgreement;
    public final android.widget.TextView txtAgreement;
    public final com.normetix.common.view.lpmascustomview.NormetixCustomTextView btnNext;

    public ActivityPersonalCertifyAuthorizeBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTips = root.findViewById(R.id.txt_tips);
        llayoutAvatar = root.findViewById(R.id.llayout_avatar);
        imageUserAvatar = root.findViewById(R.id.image_user_avatar);
        llayoutNickname = root.findViewById(R.id.llayout_nickname);
        txtNickname = root.findViewById(R.id.txt_nickname);
        llayoutSummary = root.findViewById(R.id.llayout_summary);
        txtSummary = root.findViewById(R.id.txt_summary);
        llayoutIdcardBack = root.findViewById(R.id.llayout_idcard_back);
        llayoutBackCover = root.findViewById(R.id.llayout_back_cover);
        imageBack = root.findViewById(R.id.image_back);
        llayoutIdcardFront = root.findViewById(R.id.llayout_idcard_front);
        llayoutFrontCover = root.findViewById(R.id.llayout_front_cover);
        imageFront = root.findViewById(R.id.image_front);
        llayoutIdcardHandle = root.findViewById(R.id.llayout_idcard_handle);
        llayoutHandleCover = root.findViewById(R.id.llayout_handle_cover);
        imageHandle = root.findViewById(R.id.image_handle);
        llayoutAgreement = root.findViewById(R.id.llayout_agreement);
        chkAgreement = root.findViewById(R.id.chk_agreement);
        txtAgreement = root.findViewById(R.id.txt_agreement);
        // As with btnSubmit in the passport binding, btn_next is typed as a NormetixCustomTextView
        // rather than a Button.
        btnNext = root.findViewById(R.id.btn_next);
    }
}
