package com.normetix.common.view.lpmascustomview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


/**
 * A text view with a rounded background set by attributes (app:lpcvBackgroundColor,
 * lpcvSelectedBackgroundColor, lpcvStrokeColor, lpcvRadius), so that tags and badges need no
 * drawable of their own. Without those attributes it is a plain text view.
 */
public class NormetixCustomTextView extends AppCompatTextView {
    public NormetixCustomTextView(Context context) {
        this(context, null);
    }

    public NormetixCustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NormetixCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NormetixCustomBackground.apply(this, attrs);
    }

    /**
     * A rounded background of the colour, in place of the one the attributes gave.
     */
    public void setNormalBackgroundColor(int color) {
        setBackground(DrawableUtil.getSelector(color, color, android.graphics.Color.TRANSPARENT, (int) (4 * getResources().getDisplayMetrics().density), null));
    }
}
