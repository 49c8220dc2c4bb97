/*
 * Turns the NormetixCustomView attributes of a view into a state-list background through
 * DrawableUtil.getSelector; the custom views call it from their constructors.
 */
package com.normetix.common.view.lpmascustomview;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.normetix.common.R;

/**
 * Reads the rounded background attributes (NormetixCustomView) of a view and sets the background
 * they describe; a view without them keeps its own background.
 */
class NormetixCustomBackground {
    static void apply(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.NormetixCustomView);
        try {
            // Only a background or stroke colour turns this on; a selected colour or a radius
            // alone leaves the view's own background in place.
            if (!array.hasValue(R.styleable.NormetixCustomView_lpcvBackgroundColor)
                    && !array.hasValue(R.styleable.NormetixCustomView_lpcvStrokeColor)) {
                return;
            }
            int color = array.getColor(R.styleable.NormetixCustomView_lpcvBackgroundColor, Color.TRANSPARENT);
            // Without a selected colour, the pressed and selected states use the normal colour, so
            // the view looks the same in every state.
            int selected = array.getColor(R.styleable.NormetixCustomView_lpcvSelectedBackgroundColor, color);
            int stroke = array.getColor(R.styleable.NormetixCustomView_lpcvStrokeColor, Color.TRANSPARENT);
            int radius = array.getDimensionPixelSize(R.styleable.NormetixCustomView_lpcvRadius, 0);
            view.setBackground(DrawableUtil.getSelector(color, selected, stroke, radius, null));
        } finally {
            // The TypedArray is recycled on every path, including the early return.
            array.recycle();
        }
    }
}
