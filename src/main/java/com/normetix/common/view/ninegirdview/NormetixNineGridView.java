/*
 * setAdapter builds one ImageView per picture, up to nine, and loads each thumbnail. onMeasure
 * then picks the column count and cell size from the child count and the width, and onLayout
 * places the cells row by row with spacing between them. onMeasure stores columns and cellSize for
 * onLayout, so layout relies on a measure pass having run with the same children.
 */
package com.normetix.common.view.ninegirdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;

import java.util.List;

/**
 * Up to nine pictures of a post: one alone at the single-picture size, four in two rows of two,
 * otherwise rows of three square cells.
 */
public class NormetixNineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private final int spacing;
    private int singleImageSize;
    private NormetixNineGridViewClickAdapter adapter;
    private int columns;
    private int cellSize;

    public NormetixNineGridView(Context context) {
        this(context, null);
    }

    public NormetixNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = UIUtil.dip2pixel(context, 3);
        singleImageSize = UIUtil.dip2pixel(context, 200);
    }

    /**
     * The side (px) of a picture shown alone.
     */
    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
        requestLayout();
    }

    public void setAdapter(NormetixNineGridViewClickAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<NormetixImageInfo> images = adapter.getImageInfo();
        // Pictures past the ninth get no cell.
        int count = Math.min(images.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int index = i;
            // index is copied on each iteration, so each cell reports its own position.
            cell.setOnClickListener(v -> adapter.onImageItemClick(this, index));
            addView(cell);
            ImageUtil.showLargeImage(getContext(), cell, images.get(i).getThumbnailUrl());
        }
        // An empty list hides the whole grid.
        setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count == 1) {
            columns = 1;
            cellSize = Math.min(singleImageSize, width);
            height = cellSize;
        } else if (count > 1) {
            columns = count == 4 ? 2 : 3;
            // Cells are always a third of the width, even with two columns for four pictures, so
            // those four fill two thirds of it. At 300 px wide with 9 px spacing, each cell is
            // (300 - 18) / 3 = 94 px.
            cellSize = (width - spacing * 2) / 3;
            // Rounds up: five pictures in three columns give (5 + 2) / 3 = 2 rows, so the grid is
            // 94 * 2 + 9 = 197 px high.
            int rows = (count + columns - 1) / columns;
            height = cellSize * rows + spacing * (rows - 1);
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
        }
        // The width is the full size the parent offers; with no children, the height is just the
        // padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + spacing);
            int top = getPaddingTop() + row * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
