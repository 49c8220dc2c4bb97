// Stand-in for SegmentedControlView (com.dld.view), not served by any registry: a row of segments of which one is selected; a tap selects a segment and tells the listener.
package com.dld.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn in the theme's android:colorPrimary: the selected segment filled, the others outlined.
 */
public class SegmentedControlView extends LinearLayout {
    private final List<SegmentedControlItem> items = new ArrayList<>();
    private final int color;
    private final float radius;
    private int selected = -1;
    private OnSegItemClickListener listener;

    public SegmentedControlView(Context context) {
        this(context, null);
    }

    public SegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        color = a.getColor(0, 0xff2196f3);
        a.recycle();
        radius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Appends the segments after any that are there.
     */
    public void addItems(List<SegmentedControlItem> newItems) {
        for (SegmentedControlItem item : newItems) {
            final int position = items.size();
            items.add(item);
            TextView segment = new TextView(getContext());
            segment.setText(item.getName());
            segment.setGravity(Gravity.CENTER);
            segment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            segment.setPadding(padding, padding / 2, padding, padding / 2);
            segment.setOnClickListener(v -> {
                setSelectedItem(position);
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paint();
    }

    /**
     * Selects without telling the listener.
     */
    public void setSelectedItem(int position) {
        selected = position;
        paint();
    }

    public void setOnSegItemClickListener(OnSegItemClickListener listener) {
        this.listener = listener;
    }

    private void paint() {
        int count = getChildCount();
        float stroke = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            TextView segment = (TextView) getChildAt(i);
            GradientDrawable background = new GradientDrawable();
            float left = i == 0 ? radius : 0;
            float right = i == count - 1 ? radius : 0;
            background.setCornerRadii(new float[]{left, left, right, right, right, right, left, left});
            background.setStroke((int) Math.max(1, stroke), color);
            background.setColor(i == selected ? color : Color.TRANSPARENT);
            segment.setBackground(background);
            segment.setTextColor(i == selected ? Color.WHITE : color);
        }
    }

    public interface OnSegItemClickListener {
        void onItemClick(SegmentedControlItem item, int position);
    }
}
