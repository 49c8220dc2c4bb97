/*
 * Mission management of a training organisation's administrator (route mission_statistic): the
 * organisation's training task of a year against its classes' trained and evaluated learners.
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dld.view.SegmentedControlItem;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;
import com.normetix.business.statistical.presenter.MissionStatisticPresenter;
import com.normetix.business.statistical.view.adapter.RowAdapter;

import java.util.Arrays;
import java.util.Collections;

import javax.inject.Inject;

/**
 * Activity that asks MissionStatisticPresenter for one year's figures and shows them as four fixed
 * rows; the year bar triggers each new request.
 */
public class MissionStatisticActivity extends BaseActivity<ActivityStatTrainListBinding> implements MissionStatisticView {
    @Inject
    MissionStatisticPresenter presenter;

    /**
     * Rows are already String arrays of title, second line and value, so the text mapper returns
     * each row unchanged.
     */
    private final RowAdapter<String[]> adapter = new RowAdapter<>(row -> row);

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("StatisticalComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_mission_management);
        // One segment per year from RowAdapter.years(), newest first: this year, then the three
        // before it.
        for (String y : RowAdapter.years()) {
            viewBinding.scvYear.addItems(Collections.singletonList(new SegmentedControlItem(y)));
        }
        // Selects the first segment, the current year, to match the first request below.
        viewBinding.scvYear.setSelectedItem(0);
        viewBinding.scvYear.setVisibility(View.VISIBLE);
        // A tap reloads with the segment's name, which is the year string itself.
        viewBinding.scvYear.setOnSegItemClickListener((item, position) -> presenter.loadData(item.getName()));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        presenter.loadData(RowAdapter.years()[0]);
    }

    @Override
    public void loadDataSuccess(StatisticalDetailViewModel model) {
        // Each answer replaces all four rows via setNewData: task people with an empty third text,
        // then classes, trained and evaluated counts, each with learners or a rate from the model
        // as its third text.
        adapter.setNewData(Arrays.asList(
                new String[]{getString(R.string.label_mission_people), model.trainMissionCount, ""},
                new String[]{getString(R.string.label_mission_classes), String.valueOf(model.guideMissionCount), getString(R.string.label_mission_learners, model.trainedCount)},
                new String[]{getString(R.string.label_mission_trained), model.yearTrainedCount, getString(R.string.label_finish_rate, model.getFinishRate())},
                new String[]{getString(R.string.label_mission_evaluated), model.finishEvaluatedCount, getString(R.string.label_evaluate_rate, model.getEvaluateRate())}));
    }

    @Override
    public void loadDataFailed(String localizedMessage) {
        // On failure only a toast shows, and the rows already on screen stay.
        showToast(localizedMessage);
    }
}
