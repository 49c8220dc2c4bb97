/*
 * Collects the login entry page's title and phone labels plus two row layouts named for id-card
 * and phone-password login.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_login_entry.
 */
public class ActivityLoginEntryBinding extends LayoutBinding {
    public final android.widget.TextView txtLoginTitle;
    public final android.widget.TextView txtLoginPhone;
    /**
     * Both rows are LinearLayouts found by id; each is resolved once at construction and never
     * reassigned, since the fields are final.
     */
    public final android.widget.LinearLayout llayoutLoginIdCard;
    public final android.widget.LinearLayout llayoutLoginPhonePsw;

    public ActivityLoginEntryBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtLoginTitle = root.findViewById(R.id.txt_login_title);
        txtLoginPhone = root.findViewById(R.id.txt_login_phone);
        llayoutLoginIdCard = root.findViewById(R.id.llayout_login_id_card);
        llayoutLoginPhonePsw = root.findViewById(R.id.llayout_login_phone_psw);
    }
}
