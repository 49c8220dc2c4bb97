/*
 * Works like the equal-gap grid decoration, but with separate horizontal and vertical spacing.
 * Column offsets are split so every cell gives up the same width, and rows after the first get
 * verticalSpacing above.
 */
package com.normetix.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid of spanCount columns: horizontalSpacing between columns,
 * verticalSpacing between rows, none at the outer edges.
 */
public class NormetixNewGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public NormetixNewGridItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 3 and horizontalSpacing 10, integer division gives lefts 0, 3, 6 and
        // rights 7, 4, 0. Each gap is 7 + 3 or 4 + 6 = 10.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) {
            // Rows are counted from the position, so items 0 to spanCount - 1 get no top gap.
            outRect.top = verticalSpacing;
        }
    }
}
