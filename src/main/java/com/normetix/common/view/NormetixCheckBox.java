/*
 * Adapts the check box's change callback so the listener receives this NormetixCheckBox rather
 * than a plain CompoundButton.
 */
package com.normetix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box whose change listener is told the box itself.
 */
public class NormetixCheckBox extends AppCompatCheckBox {
    public NormetixCheckBox(Context context) {
        super(context);
    }

    public NormetixCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // This overloads the base setter rather than overriding it, since the parameter type
        // differs. A null clears the base listener.
        super.setOnCheckedChangeListener(listener == null ? null
                : (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NormetixCheckBox buttonView, boolean isChecked);
    }
}
