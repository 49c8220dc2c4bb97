package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the bindings of layouts that bind no variables: the subclass finds its views by id in
 * its (DataBindingComponent, View) constructor, and nothing is rebound.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    protected LayoutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
