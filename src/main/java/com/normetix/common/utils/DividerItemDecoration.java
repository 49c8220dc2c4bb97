package com.normetix.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.common.R;

/**
 * Thin lines between the cells of a grid (or the rows of a list): each cell gets a line on its
 * right and at its bottom.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;

    public DividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.normetix_divider));
        size = Math.max(1, UIUtil.dip2pixel(context, 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
