/*
 * Draws an ImageSpan's drawable so that its vertical middle lines up with the middle of the text's
 * ascent-to-descent band.
 */
package com.normetix.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A picture inside text, centred on the line's text instead of sitting on its baseline.
 */
public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The middle of the text is (baseline + descent + baseline + ascent) / 2. With y 100,
        // ascent -30 and descent 8 that is 89. A drawable with bounds bottom 20 then starts at 79
        // and spans 79–99.
        int transY = (y + metrics.descent + y + metrics.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
