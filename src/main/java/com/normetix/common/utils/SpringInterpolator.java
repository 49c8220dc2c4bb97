package com.normetix.common.utils;

import android.view.animation.Interpolator;

/**
 * A spring: overshoots the end and settles on it; a smaller factor springs faster.
 */
public class SpringInterpolator implements Interpolator {
    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
