/*
 * Binds three row containers and the save button of the add-service-target layout. Only the
 * containers are held here, each found by id beneath root in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_add_service_target (each row's text, edit and detail_text are found
 * in the row).
 */
public class ActivityAddServiceTargetBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutServiceName;
    public final android.widget.LinearLayout llayoutServicePhone;
    public final android.widget.LinearLayout llayoutServiceRegion;
    public final android.widget.Button btnSave;

    /**
     * A field stays null when root holds no view with its id, since findViewById returns null
     * instead of throwing.
     */
    public ActivityAddServiceTargetBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutServiceName = root.findViewById(R.id.llayout_service_name);
        llayoutServicePhone = root.findViewById(R.id.llayout_service_phone);
        llayoutServiceRegion = root.findViewById(R.id.llayout_service_region);
        btnSave = root.findViewById(R.id.btn_save);
    }
}
