// Stand-in for CircleProgressBar (com.dinuscxj.progressbar), not served by any registry: a progress bar drawn as a ring with an optional percentage in the middle.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Determinate, max 100 unless set otherwise. The ring is grey with the done part in the theme's
 * android:colorPrimary; the text comes from the formatter ("75%" by default, none when it is null).
 */
public class CircleProgressBar extends ProgressBar {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int progressColor;
    private ProgressFormatter formatter = (progress, max) -> (int) ((float) progress / max * 100) + "%";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Only attrs' standard ProgressBar attributes reach super; the library's own XML attributes
     * (stroke width, colors, text size, style) are not read, so the ring always uses the theme's
     * colorPrimary and the fixed sizes set below.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        progressColor = a.getColor(0, 0xff2196f3);
        a.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(progressColor);
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        oval.set(left + half, top + half, left + side - half, top + side - half);
        ringPaint.setColor(0xffe0e0e0);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(progressColor);
        int max = Math.max(getMax(), 1);
        canvas.drawArc(oval, -90, 360f * getProgress() / max, false, ringPaint);
        if (formatter != null) {
            CharSequence text = formatter.format(getProgress(), max);
            if (text != null) {
                float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text.toString(), oval.centerX(), y, textPaint);
            }
        }
    }

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }
}
