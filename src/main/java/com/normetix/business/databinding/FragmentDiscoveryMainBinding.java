/*
 * Looks up the one RecyclerView with id recycler_discovery under the supplied root and keeps it in
 * a final field, which is null if that id is not in the tree.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_discovery_main.
 */
public class FragmentDiscoveryMainBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerDiscovery;

    public FragmentDiscoveryMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerDiscovery = root.findViewById(R.id.recycler_discovery);
    }
}
