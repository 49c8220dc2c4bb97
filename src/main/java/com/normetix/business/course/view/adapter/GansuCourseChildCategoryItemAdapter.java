/*
 * The child categories of a top category as chips; when selectable, the chosen one is marked.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds child category names into chips. The chosen chip is marked only when the adapter is built
 * with selectable true; otherwise every chip shows unselected whatever isSelect holds.
 */
public class GansuCourseChildCategoryItemAdapter extends BaseQuickAdapter<CourseCategoryViewModel, RecyclerViewBaseViewHolder> {
    private final boolean selectable;

    public GansuCourseChildCategoryItemAdapter(boolean selectable) {
        super(R.layout.item_gansu_child_category);
        this.selectable = selectable;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseCategoryViewModel item) {
        helper.setText(R.id.txt_category_name, item.categoryName);
        // Setting false in unselectable lists also clears any selected state a recycled chip view
        // still carries.
        helper.getView(R.id.txt_category_name).setSelected(selectable && item.isSelect);
    }
}
