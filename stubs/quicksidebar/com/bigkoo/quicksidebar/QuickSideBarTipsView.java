// Stand-in for QuickSideBar's QuickSideBarTipsView (com.bigkoo.quicksidebar), not served by any registry: a round bubble that shows the touched letter at the finger's height.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class QuickSideBarTipsView extends View {
    private final Paint bubble = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private String letter;
    private float y;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 28 * context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        bubble.setColor(a.getColor(0, 0xff2196f3));
        a.recycle();
        text.setColor(0xffffffff);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(24 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows letter centred at height y (kept inside the view); position is the letter's index.
     */
    public void setText(String letter, int position, float y) {
        this.letter = letter;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letter == null) {
            return;
        }
        float cy = Math.max(radius, Math.min(getHeight() - radius, y));
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, cy, radius, bubble);
        canvas.drawText(letter, cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
