/*
 * The report categories of the report screen; the chosen one is marked.
 */
package com.normetix.business.community.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.community.model.ReportCategoriedItemViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Lists each ReportCategoriedItemViewModel's reportName in an item_report_category row and marks
 * the chosen one.
 */
public class ReportCategoryItemAdapter extends BaseQuickAdapter<ReportCategoriedItemViewModel, RecyclerViewBaseViewHolder> {
    public ReportCategoryItemAdapter() {
        super(R.layout.item_report_category);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, ReportCategoriedItemViewModel item) {
        helper.setText(R.id.txt_category, item.reportName);
        // The mark is the text view's selected state. It is set from isSelected on every bind, so
        // a recycled row drops an old mark. This adapter never changes isSelected; the owner must
        // update the items and refresh.
        helper.getView(R.id.txt_category).setSelected(item.isSelected);
    }
}
