/*
 * Looks up six views of the about-app layout once, in the constructor, and keeps them in public
 * final fields, so callers reach them without searching again. Each lookup calls
 * root.findViewById, which searches root and its descendants.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_about_app.
 */
public class ActivityAboutAppBinding extends LayoutBinding {
    public final android.widget.ImageView imgAppName;
    public final android.widget.TextView txtVersionName;
    public final android.widget.TextView txtIntroduction;
    public final android.widget.TextView checkUpdateBtn;
    public final android.widget.TextView txtUserProtocol;
    public final android.widget.TextView txtPrivacy;

    /**
     * A field is null when the inflated layout holds no view with that id.
     */
    public ActivityAboutAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgAppName = root.findViewById(R.id.img_app_name);
        txtVersionName = root.findViewById(R.id.txt_version_name);
        txtIntroduction = root.findViewById(R.id.txt_introduction);
        checkUpdateBtn = root.findViewById(R.id.check_update_btn);
        txtUserProtocol = root.findViewById(R.id.txt_user_protocol);
        txtPrivacy = root.findViewById(R.id.txt_privacy);
    }
}
