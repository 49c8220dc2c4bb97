/*
 * Finds the single RecyclerView with id recycler_view under the root passed to the constructor and
 * keeps it in a final field; if that id is missing, the field is null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_user_identity_info.
 */
public class ActivityUserIdentityInfoBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityUserIdentityInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
