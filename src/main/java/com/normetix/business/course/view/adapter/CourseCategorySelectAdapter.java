/*
 * Course categories to pick from, four to a row under their group headers (itemType 2): a
 * category shows selected when chosen.
 */
package com.normetix.business.course.view.adapter;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Lays categories out on a four-column grid in which a header row spans all four columns and each
 * category takes one, so categories wrap four to a row under their header. The constructor
 * installs the grid and binds the adapter to the given list, so callers pass the RecyclerView and
 * need not attach the adapter themselves. convert then styles the same item layout either as a
 * header or as a selectable chip.
 */
public class CourseCategorySelectAdapter extends BaseQuickAdapter<CourseCategoryViewModel, RecyclerViewBaseViewHolder> {
    public static final int HEADER = 2;

    public CourseCategorySelectAdapter(RecyclerView list) {
        super(R.layout.item_course_category_select);
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), 4);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A span of 4 out of 4 makes a header fill its row. For example, a header followed
                // by five categories gives rows holding the header, then four categories, then
                // one.
                return getItem(position).itemType == HEADER ? 4 : 1;
            }
        });
        list.setLayoutManager(grid);
        bindToRecyclerView(list);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseCategoryViewModel item) {
        TextView text = helper.getView(R.id.txt_category);
        boolean header = item.itemType == HEADER;
        text.setText(item.categoryName);
        text.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        text.setGravity(header ? Gravity.START : Gravity.CENTER);
        // Every attribute is set both ways because views are recycled: 0 clears a chip background
        // left over from an earlier bind.
        text.setBackgroundResource(header ? 0 : R.drawable.bg_course_category_chip);
        // Headers never show as selected, even when their isSelect flag is set.
        text.setSelected(!header && item.isSelect);
    }
}
