/*
 * Online study (在线学习): every course category by group; a category opens its courses.
 */
package com.normetix.business.course.view;

import android.os.Bundle;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.presenter.CourseCategoryPresenter;
import com.normetix.business.course.view.adapter.CourseCategorySelectAdapter;
import com.normetix.business.databinding.ActivityCourseCategorySelectBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * The presenter delivers the category tree to receiveData, which flattens it into group headers
 * followed by their categories for one list. A tap on a category opens its course list.
 */
public class CourseCategoryMenuActivity extends BaseActivity<ActivityCourseCategorySelectBinding> implements BaseDataView<List<CourseCategoryViewModel>> {
    @Inject
    CourseCategoryPresenter presenter;
    private CourseCategorySelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_category_select;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_online_study);
        viewBinding.txtTitle.setText(R.string.label_course_category);
        // The confirm button is hidden because here a tap opens a category instead of selecting
        // it.
        viewBinding.btnConfirm.setVisibility(android.view.View.GONE);
        adapter = new CourseCategorySelectAdapter(viewBinding.recyclerCategory);
        adapter.setOnItemClickListener((a, view, position) -> {
            CourseCategoryViewModel category = adapter.getItem(position);
            // Header rows do nothing. Other rows open the list screen in category mode, matching
            // CategoryCourseListFragment.TYPE_CATEGORY, with the category as extra_data.
            if (category.itemType != CourseCategorySelectAdapter.HEADER) {
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("extra_type", CategoryCourseListFragment.TYPE_CATEGORY);
                extras.put("extra_data", category);
                LPRouter.go(this, "course_category_with_user_list", extras);
            }
        });
        presenter.getCourseCategory();
    }

    @Override
    public void receiveData(List<CourseCategoryViewModel> tree) {
        // Each group becomes a new HEADER model (the group object itself isn't added), followed by
        // its children with isSelect cleared. For example, groups A(a1, a2) and B with no children
        // give A-header, a1, a2, B-header.
        List<CourseCategoryViewModel> rows = new ArrayList<>();
        for (CourseCategoryViewModel group : tree) {
            rows.add(new CourseCategoryViewModel(group.categoryId, group.categoryName, CourseCategorySelectAdapter.HEADER, group.fatherCategoryId));
            if (group.childCategoryModels != null) {
                for (CourseCategoryViewModel child : group.childCategoryModels) {
                    child.isSelect = false;
                    rows.add(child);
                }
            }
        }
        adapter.setNewData(rows);
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
    }

    /**
     * Nothing to do: receiveData replaces the whole list at once.
     */
    @Override
    public void noMoreData() {
    }
}
