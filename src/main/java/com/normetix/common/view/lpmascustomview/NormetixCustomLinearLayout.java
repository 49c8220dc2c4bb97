/*
 * A LinearLayout whose constructors pass its XML attributes to NormetixCustomBackground.
 */
package com.normetix.common.view.lpmascustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout with the rounded background attributes of NormetixCustomTextView.
 */
public class NormetixCustomLinearLayout extends LinearLayout {
    public NormetixCustomLinearLayout(Context context) {
        this(context, null);
    }

    public NormetixCustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so when the attributes are present, their background takes the place
        // of the one super applied.
        NormetixCustomBackground.apply(this, attrs);
    }
}
