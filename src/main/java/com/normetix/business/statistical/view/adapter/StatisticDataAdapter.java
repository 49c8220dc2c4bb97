package com.normetix.business.statistical.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.statistical.model.StatisticDataItemViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Ranked rows of the training-task statistics: rank, area and three figures (task, trained,
 * completion rate; or trained, evaluated, score). The user's own area is marked. Rows of a page
 * opened to look back up (isBackCheck) are not offered for drilling down.
 */
public class StatisticDataAdapter extends BaseQuickAdapter<StatisticDataItemViewModel, BaseViewHolder> {
    private final boolean isBackCheck;

    public StatisticDataAdapter(boolean isBackCheck) {
        super(R.layout.item_statistic_data);
        this.isBackCheck = isBackCheck;
    }

    /** Keeps a copy: callers sort and re-pin views (sub-lists) of the shown rows. */
    @Override
    public void setNewData(List<StatisticDataItemViewModel> data) {
        super.setNewData(data == null ? null : new ArrayList<>(data));
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticDataItemViewModel item) {
        boolean finish = item.rateType == 0;
        helper.setText(R.id.txt_rank, String.valueOf(item.rank))
                .setText(R.id.txt_location, item.location + (isBackCheck ? "" : " ›"))
                .setText(R.id.txt_value1, String.valueOf(finish ? item.taskCount : item.trainedCount))
                .setText(R.id.txt_value2, String.valueOf(finish ? item.trainedCount : item.evaluatedCount))
                .setText(R.id.txt_value3, finish ? String.format(Locale.ROOT, "%.1f%%", item.finishRate) : String.valueOf(item.score));
        helper.itemView.setBackgroundColor(helper.itemView.getResources().getColor(item.hasLocationMatch ? R.color.normetix_refresh_tips_bg : R.color.normetix_bg_content));
    }
}
