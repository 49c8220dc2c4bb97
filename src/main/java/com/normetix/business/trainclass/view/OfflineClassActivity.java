/*
 * The offline classes a teacher teaches (route offline_class_list, from the teacher menu of "my
 * study").
 */
package com.normetix.business.trainclass.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.OfflineClassItemViewModel;
import com.normetix.business.trainclass.presenter.OfflineClassPresenter;
import com.normetix.common.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the list once with no paging. Each answer replaces all rows.
 */
public class OfflineClassActivity extends BaseActivity<ActivityStatTrainListBinding> implements BaseDataView<List<OfflineClassItemViewModel>> {
    @Inject
    OfflineClassPresenter presenter;

    /**
     * Left null until onCreateSubView builds it.
     */
    private RowAdapter<OfflineClassItemViewModel> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_offline_teaching);
        // Three cells: the class name, then organization and area joined by " · ", then a period
        // label. The label holds the begin and end dates, read as epoch milliseconds by new
        // Date(long), and the trainee count.
        adapter = new RowAdapter<>(c -> new String[]{c.className, c.organizationName + " · " + c.areaName,
                getString(R.string.label_class_period, TimeFormatUtil.formatToYYYYHMDDDot(new Date(c.trainingBeginTime)),
                        TimeFormatUtil.formatToYYYYHMDDDot(new Date(c.trainingEndTime)), c.trainingUserCount)});
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(R.layout.view_stat_train_empty, viewBinding.recyclerView);
        viewBinding.recyclerView.setAdapter(adapter);
        // One request fills the whole list.
        presenter.getMyTeachingClass();
    }

    @Override
    public void receiveData(List<OfflineClassItemViewModel> data) {
        // A copy of the answer replaces any rows already shown.
        adapter.setNewData(new ArrayList<>(data));
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
    }

    @Override
    public void noMoreData() {
    }
}
