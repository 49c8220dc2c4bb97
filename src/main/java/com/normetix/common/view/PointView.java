/*
 * Draws a filled dot, centred over the ImageView content, in one of two colours depending on
 * isSelected. Selected dots have a radius of half the height; unselected dots have a third. The
 * colours are static fields, so setColor changes them for every PointView and then redraws this
 * one.
 */
package com.normetix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PointView extends ImageView {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PointView(Context context) {
        this(context, null);
    }

    public PointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        if (isSelected()) {
            paint.setColor(selectedColor);
            // Uses integer division: a view 12 px tall gets radius 6 when selected and 4 (12/3)
            // when not.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);
        } else {
            paint.setColor(unSelectedColor);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 3 , paint);
        }
    }
    public static int selectedColor = 0xffd8e783;
    public static int unSelectedColor = 0xffa1cc5e;
    public void setColor(int selectedColor, int unSelectedColor) {
        this.selectedColor = selectedColor;
        this.unSelectedColor = unSelectedColor;
        // postInvalidate lets the colours be changed from a thread other than the UI thread.
        postInvalidate();
    }
}
