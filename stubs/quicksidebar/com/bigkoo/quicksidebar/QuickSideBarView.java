// Stand-in for QuickSideBar's QuickSideBarView (com.bigkoo.quicksidebar), not served by any registry: a vertical bar of letters; touching it reports the letter under the finger.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Letters are drawn in grey, the touched one in the theme's android:colorPrimary, each in a cell
 * of 16dp (less when the bar is too short), centred vertically.
 */
public class QuickSideBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cellHeight;
    private final int touchedColor;
    private List<String> letters = new ArrayList<>(Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")));
    private OnQuickSideBarTouchListener listener;
    private int touched = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cellHeight = 16 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        // Only the theme's colorPrimary is read here. The layout's own sidebar attributes for text
        // colour, chosen colour, text size and item height are ignored, unlike the library's view,
        // which styles itself from them.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        touchedColor = a.getColor(0, 0xff2196f3);
        a.recycle();
    }

    public void setLetters(List<String> letters) {
        this.letters = new ArrayList<>(letters);
        touched = -1;
        invalidate();
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    private float cell() {
        return letters.isEmpty() ? cellHeight : Math.min(cellHeight, (float) getHeight() / letters.size());
    }

    private float top() {
        return (getHeight() - cell() * letters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        float top = top();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touched ? touchedColor : 0xff666666);
            float baseline = top + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((y - top()) / cell());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (listener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    listener.onLetterTouching(true);
                }
                if (index != touched) {
                    touched = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChanged(letters.get(index), index, y);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                invalidate();
                if (listener != null) {
                    listener.onLetterTouching(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
