/*
 * Resolves the root LinearLayout and the activity RecyclerView of the company-defined screen by id
 * under the passed root view. It keeps them as final fields so callers can reach them directly.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_company_defined.
 */
public class ActivityCompanyDefinedBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final androidx.recyclerview.widget.RecyclerView recyclerActivity;

    public ActivityCompanyDefinedBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        recyclerActivity = root.findViewById(R.id.recycler_activity);
    }
}
