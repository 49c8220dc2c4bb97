/*
 * The reviews page of the older course page: the course's reviews, six at a time, and the way
 * to review it (the page decides, since a review needs joining first).
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseDataView;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.business.course.presenter.CourseEvaluationPresenter;
import com.normetix.business.course.view.adapter.CourseEvaluationAdapter;
import com.normetix.business.databinding.FragmentCourseInfoEvaluationBinding;

import javax.inject.Inject;

/**
 * Shows a course's reviews in a list that reloads from the first page each time the fragment
 * resumes and fetches further pages as the list is scrolled to its end. The page counter is the
 * shared state: onResume resets it, the load-more listener increments it before asking the
 * presenter, and receiveData reads it to decide between replacing and appending. A failed load
 * steps the counter back, so the same page is requested again. The review button only forwards to
 * a listener that the host sets.
 */
public class CourseInfoEvaluationFragment extends BaseFragment<FragmentCourseInfoEvaluationBinding> implements BaseDataView<CourseEvalutionViewModel> {
    /**
     * Set by the host to decide what tapping the review button does; while it is unset, the tap
     * does nothing.
     */
    public interface EvalutionActionListener {
        void onEvaluate();
    }

    @Inject
    CourseEvaluationPresenter presenter;
    private final CourseEvaluationAdapter adapter = new CourseEvaluationAdapter();
    private EvalutionActionListener listener;
    /**
     * Zero-based index of the page most recently requested; 0 means the next result replaces the
     * whole list.
     */
    private int page;

    public static CourseInfoEvaluationFragment newInstance(int courseId) {
        CourseInfoEvaluationFragment fragment = new CourseInfoEvaluationFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("course_id", courseId);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setEvalutionActionListener(EvalutionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_info_evaluation;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        // Pre-increment, so the presenter gets the new index: once page 0 has loaded, the first
        // scroll to the end requests page 1.
        adapter.setOnLoadMoreListener(() -> presenter.loadCourseEvaluation(getArguments().getInt("course_id"), ++page), viewBinding.recyclerView);
        viewBinding.txtEvaluate.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEvaluate();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so coming back to this page refetches from the start and
        // receiveData replaces the list instead of appending to it.
        page = 0;
        presenter.loadCourseEvaluation(getArguments().getInt("course_id"), page);
    }

    @Override
    public void receiveData(CourseEvalutionViewModel data) {
        if (page == 0) {
            adapter.setNewData(data.evalutionInfoList);
        } else {
            adapter.addData(data.evalutionInfoList);
        }
        // Runs in both branches so the load-more footer returns to idle and can trigger the next
        // request.
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        // Undoes the increment made by load-more so a retry asks for the same page: if page 2
        // fails, the counter goes back to 1 and the next scroll requests 2 again. At 0 there is
        // nothing to undo.
        if (page > 0) {
            page--;
        }
        adapter.loadMoreFail();
        showToast(message);
    }
}
