/*
 * The classrooms the user has joined, page by page (opened from the classroom list); a classroom
 * opens its detail.
 */
package com.normetix.business.trainclass.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.presenter.ClassCourseListPresenter;
import com.normetix.business.user.model.UserLearningClassItemViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * Receives its pages through ClassCourseListView. The first page and each later page come from two
 * different presenter calls.
 */
public class JoinedClassActivity extends BaseActivity<ActivityStatTrainListBinding> implements ClassCourseListView {
    @Inject
    ClassCourseListPresenter presenter;

    /**
     * Only the class name fills a row; the other two cells are empty.
     */
    private final RowAdapter<UserLearningClassItemViewModel> adapter = new RowAdapter<>(c -> new String[]{c.className, "", ""});
    /**
     * The page whose answer is expected next. It starts at 1 for the first load and is raised
     * before each load-more.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_my_classrooms);
        adapter.setOnItemClickListener((a, v, position) -> CommonClassListActivity.openClassroom(this, adapter.getItem(position).classId));
        // The pre-increment raises page before the request, so on page 1 a load-more stores and
        // requests page 2.
        adapter.setOnLoadMoreListener(() -> presenter.getJoinClassList(++page), viewBinding.recyclerView);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(R.layout.view_stat_train_empty, viewBinding.recyclerView);
        viewBinding.recyclerView.setAdapter(adapter);
        // The first load goes through a different call that takes no page, while page stays 1.
        presenter.getClassCourseList();
    }

    @Override
    public void receiveData(List<UserLearningClassItemViewModel> arrayList) {
        // Each answer is shown as the page last requested.
        adapter.showPage(page, arrayList);
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String localizedMessage) {
        // Unlike the public list, any error after page 1 rolls back without checking the adapter's
        // loading state. A failed page 2 returns to 1, so the next load-more asks for 2 again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
        showToast(localizedMessage);
    }
}
