/*
 * Binds the group info screen's avatar image and five text views for the name, region, counts,
 * introduction and announcement. Each is resolved by id under the given root once and stored in a
 * final field. Callers set the content on these views, since this class only holds the references.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_expert_group_more_info.
 */
public class ActivityExpertGroupMoreInfoBinding extends LayoutBinding {
    public final android.widget.ImageView imgAvatar;
    public final android.widget.TextView txtGroupName;
    public final android.widget.TextView txtRegion;
    public final android.widget.TextView txtCounts;
    public final android.widget.TextView txtIntroduction;
    public final android.widget.TextView txtAnnouncement;

    public ActivityExpertGroupMoreInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtGroupName = root.findViewById(R.id.txt_group_name);
        txtRegion = root.findViewById(R.id.txt_region);
        txtCounts = root.findViewById(R.id.txt_counts);
        txtIntroduction = root.findViewById(R.id.txt_introduction);
        txtAnnouncement = root.findViewById(R.id.txt_announcement);
    }
}
