/*
 * The top course categories down the side of the Gansu catalogue; the chosen one is marked.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

public class GansuCategoryItemAdapter extends BaseQuickAdapter<CourseCategoryViewModel, RecyclerViewBaseViewHolder> {
    public GansuCategoryItemAdapter() {
        super(R.layout.item_gansu_category);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseCategoryViewModel item) {
        helper.setText(R.id.txt_category_name, item.categoryName);
        helper.getView(R.id.txt_category_name).setSelected(item.isSelect);
    }
}
