/*
 * Binds the group announcement layout's title text, announcement text and confirm control. All
 * three are found by id under root once.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_expert_group_announcement.
 */
public class ActivityExpertGroupAnnouncementBinding extends LayoutBinding {
    public final android.widget.TextView txtAnnouncementTitle;
    public final android.widget.TextView txtAnnouncement;
    /**
     * Declared as TextView, so the element with id btn_confirm must be a TextView or a subclass,
     * or the constructor's assignment throws a ClassCastException.
     */
    public final android.widget.TextView btnConfirm;

    public ActivityExpertGroupAnnouncementBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtAnnouncementTitle = root.findViewById(R.id.txt_announcement_title);
        txtAnnouncement = root.findViewById(R.id.txt_announcement);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }
}
