/*
 * Resolves one frame view from an inflated tree once, at construction, and exposes it as a final
 * field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_fragment_container: a page that hosts one fragment.
 */
public class ActivityFragmentContainerBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutContainer;

    public ActivityFragmentContainerBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Null if no view in the tree under root, root included, carries this id.
        flayoutContainer = root.findViewById(R.id.flayout_container);
    }
}
