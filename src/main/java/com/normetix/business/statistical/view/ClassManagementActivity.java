/*
 * Class management of a training organisation's administrator (route class_management): the
 * organisation's classes of a training year, page by page; a class opens its detail.
 */
package com.normetix.business.statistical.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dld.view.SegmentedControlItem;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.presenter.ClassManagementPresenter;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * The screen keeps the chosen year and the last requested page. Every request goes through load(),
 * which records the page before it asks the presenter, so receiveData and receiveDataError know
 * which page answered.
 */
public class ClassManagementActivity extends BaseActivity<ActivityStatTrainListBinding> implements ClassManagementView {
    @Inject
    ClassManagementPresenter presenter;

    private RowAdapter<MyNGClassTrainingSimpleViewModel> adapter;
    /**
     * The default year is the first of RowAdapter.years(), which matches segment 0, the one
     * selected below.
     */
    private String year = RowAdapter.years()[0];
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("StatisticalComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_class_management);
        // Years are added one item at a time in the order of years(), so a segment's position
        // equals its index in that array.
        for (String y : RowAdapter.years()) {
            viewBinding.scvYear.addItems(java.util.Collections.singletonList(new SegmentedControlItem(y)));
        }
        viewBinding.scvYear.setSelectedItem(0);
        viewBinding.scvYear.setVisibility(View.VISIBLE);
        viewBinding.scvYear.setOnSegItemClickListener((item, position) -> {
            // Switching the year reloads the list from page 1 for that year.
            year = item.getName();
            load(1);
        });
        // Each class becomes three text lines: the class name, the organisation with the training
        // type, and the user counts with the evaluation title.
        adapter = new RowAdapter<>(c -> new String[]{c.className, c.organizationName + " · " + c.trainingType,
                getString(R.string.label_class_counts, c.trainingUserCount, c.approvedUserCount, c.evaluateUserCount) + " · " + c.evaluateTitle});
        // Load more asks for the page after the last one requested.
        adapter.setOnLoadMoreListener(() -> load(page + 1), viewBinding.recyclerView);
        adapter.setOnItemClickListener((a, v, position) -> {
            Intent intent = new Intent(this, ManagementClassDetailActivity.class);
            // The clicked class travels as "extra_data", and the detail screen shows it without
            // asking the server again.
            intent.putExtra("extra_data", adapter.getItem(position));
            startActivity(intent);
        });
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
        load(1);
    }

    private void load(int page) {
        this.page = page;
        presenter.loadData(page, year);
    }

    @Override
    public void receiveData(List<MyNGClassTrainingSimpleViewModel> arrayList) {
        // The adapter gets the page recorded by load(), not a page number from the reply.
        adapter.showPage(page, arrayList);
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String localizedMessage) {
        showToast(localizedMessage);
        // A failed page steps back, so the next load more asks for it again: if page 3 fails, page
        // becomes 2 and the retry asks for 3. A failed first page stays at 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }
}
