/*
 * Rows of plain text: the industries that match what is typed in the expert search.
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.adapter.item.CommonGridItem;

public class SimpleTextAdapter extends BaseQuickAdapter<CommonGridItem, RecyclerViewBaseViewHolder> {
    public SimpleTextAdapter() {
        super(R.layout.item_simple_text);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CommonGridItem item) {
        helper.setText(R.id.txt_text, item.getItemTitle());
    }
}
