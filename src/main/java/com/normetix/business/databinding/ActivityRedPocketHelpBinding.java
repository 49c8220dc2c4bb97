/*
 * Carries no view references; the constructor only forwards the binding component and root view to
 * LayoutBinding.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_red_pocket_help.
 */
public class ActivityRedPocketHelpBinding extends LayoutBinding {

    public ActivityRedPocketHelpBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
