/*
 * The Builder sets the paint colour, thickness, orientation and end padding on one instance.
 * getItemOffsets reserves space after every item except the last. onDraw paints a rectangle into
 * that reserved space for each attached child. The two methods skip the same positions, so a line
 * is drawn only where room was made.
 */
package com.normetix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the items of a list: deviderSpace thick, in color, inset by padding at
 * both ends; orientation is the list's (LinearLayoutManager.VERTICAL = 1: lines under items).
 * No line after the last item.
 */
public class NormetixItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Without setColor, lines use Paint's default black.
     */
    private final Paint paint = new Paint();
    private int space;
    /**
     * Any value other than RecyclerView.VERTICAL is treated as horizontal, with lines to the right
     * of items.
     */
    private int orientation = RecyclerView.VERTICAL;
    private int padding;

    private NormetixItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // count - 1 excludes the last item. With an empty adapter count - 1 is -1, so every view
        // gets no offset.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = state.getItemCount();
        // Only attached children are visited, so the cost follows the visible items rather than
        // the adapter size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The line runs across the list's inner width, minus padding at each end. It
                // starts at the child's bottom edge, inside the gap made by getItemOffsets.
                canvas.drawRect(parent.getPaddingLeft() + padding, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - padding, child.getBottom() + space, paint);
            } else {
                // In horizontal lists the line sits right of the child and spans the inner height
                // minus padding.
                canvas.drawRect(child.getRight(), parent.getPaddingTop() + padding,
                        child.getRight() + space, parent.getHeight() - parent.getPaddingBottom() - padding, paint);
            }
        }
    }

    public static class Builder {
        /**
         * build() returns this same instance, so a setter called after build still changes the
         * decoration in use.
         */
        private final NormetixItemDecoration decoration = new NormetixItemDecoration();

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setColor(int color) {
            decoration.paint.setColor(color);
            return this;
        }

        public Builder setDeviderSpace(int space) {
            decoration.space = space;
            return this;
        }

        public Builder setOrientation(int orientation) {
            decoration.orientation = orientation;
            return this;
        }

        public Builder setPadding(int padding) {
            decoration.padding = padding;
            return this;
        }

        public NormetixItemDecoration build() {
            return decoration;
        }
    }
}
