package com.normetix.common.view.lpmascustomview;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded backgrounds made in code.
 */
public class DrawableUtil {
    /**
     * A background in normalColor that turns selectedColor when selected or pressed, outlined in
     * strokeColor (1 px, none when transparent), with the eight corner radii (x,y pairs from the
     * top left) or, when those are missing, radius for every corner.
     */
    public static Drawable getSelector(int normalColor, int selectedColor, int strokeColor, int radius, float[] radii) {
        StateListDrawable selector = new StateListDrawable();
        Drawable selected = shape(selectedColor, strokeColor, radius, radii);
        selector.addState(new int[]{android.R.attr.state_selected}, selected);
        selector.addState(new int[]{android.R.attr.state_pressed}, shape(selectedColor, strokeColor, radius, radii));
        selector.addState(new int[]{}, shape(normalColor, strokeColor, radius, radii));
        return selector;
    }

    static GradientDrawable shape(int color, int strokeColor, float radius, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        if (radii != null && radii.length == 8) {
            shape.setCornerRadii(radii);
        } else {
            shape.setCornerRadius(radius);
        }
        if (strokeColor != 0) {
            shape.setStroke(1, strokeColor);
        }
        return shape;
    }
}
