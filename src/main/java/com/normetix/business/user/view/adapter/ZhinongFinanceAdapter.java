/*
 * Country speech (policy talk) entries of the online-course home, by title.
 */
package com.normetix.business.user.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

public class ZhinongFinanceAdapter extends BaseQuickAdapter<CountrySpeechViewModel, RecyclerViewBaseViewHolder> {
    /**
     * Base title size in sp, given by the creating page; every row uses the same value.
     */
    private final int titleSizeSp;

    public ZhinongFinanceAdapter(int titleSizeSp) {
        super(R.layout.item_zhinong_finance);
        this.titleSizeSp = titleSizeSp;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CountrySpeechViewModel item) {
        TextView title = helper.getView(R.id.txt_title);
        // TextView.setTextSize(float) reads its value in sp, so titles are 3 sp larger than the
        // base: 14 gives 17.
        title.setTextSize(titleSizeSp + 3);
        title.setText(item.infoTitle);
    }
}
