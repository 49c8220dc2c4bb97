/*
 * Binds the landscape variant of the statistical detail layout with only the three header value
 * text views and the data RecyclerView. These use the same ids as the matching fields of
 * ActivityStatisticalDetailBinding, so each R.id resolves within whichever layout was inflated as
 * root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_statistical_detail_landscape.
 */
public class ActivityStatisticalDetailLandscapeBinding extends LayoutBinding {
    public final android.widget.TextView txtHeaderValue1;
    public final android.widget.TextView txtHeaderValue2;
    public final android.widget.TextView txtHeaderValue3;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewData;

    public ActivityStatisticalDetailLandscapeBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtHeaderValue1 = root.findViewById(R.id.txt_header_value1);
        txtHeaderValue2 = root.findViewById(R.id.txt_header_value2);
        txtHeaderValue3 = root.findViewById(R.id.txt_header_value3);
        recyclerViewData = root.findViewById(R.id.recycler_view_data);
    }
}
