/*
 * Finds the content RecyclerView and the logout text of activity_user_setting under the supplied
 * root and keeps them as public final fields. An id not present in that tree leaves its field
 * null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_setting.
 */
public class ActivityUserSettingBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerContent;
    public final android.widget.TextView txtLogout;

    public ActivityUserSettingBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerContent = root.findViewById(R.id.recycler_content);
        txtLogout = root.findViewById(R.id.txt_logout);
    }
}
