/*
 * Holds the single RecyclerView of fragment_ng_topic, found by the id recycler_view under the root
 * given to the constructor. A missing id leaves it null.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_ng_topic.
 */
public class FragmentNgTopicBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public FragmentNgTopicBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
