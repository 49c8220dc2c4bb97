/*
 * Binds the service-target picker: a root RelativeLayout, an add-service frame, a contact
 * RecyclerView, and the QuickSideBar index bar with its tips view from the com.bigkoo.quicksidebar
 * library. The side bar and the list are only looked up here, and this binding does not link index
 * letters to list positions.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_service_target_picker.
 */
public class ActivityServiceTargetPickerBinding extends LayoutBinding {
    public final android.widget.RelativeLayout rlayoutRoot;
    public final android.widget.FrameLayout flayoutAddService;
    public final androidx.recyclerview.widget.RecyclerView recyclerContact;
    public final com.bigkoo.quicksidebar.QuickSideBarView quickSideBarView;
    public final com.bigkoo.quicksidebar.QuickSideBarTipsView quickSideBarTipsView;

    public ActivityServiceTargetPickerBinding(DataBindingComponent component, View root) {
        super(component, root);
        rlayoutRoot = root.findViewById(R.id.rlayout_root);
        flayoutAddService = root.findViewById(R.id.flayout_add_service);
        recyclerContact = root.findViewById(R.id.recycler_contact);
        quickSideBarView = root.findViewById(R.id.quick_side_bar_view);
        quickSideBarTipsView = root.findViewById(R.id.quick_side_bar_tips_view);
    }
}
