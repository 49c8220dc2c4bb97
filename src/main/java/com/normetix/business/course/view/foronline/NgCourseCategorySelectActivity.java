/*
 * Choose my course interests: the category tree from the course home with my chosen categories
 * marked; the choice is saved on the server and announced on "course_course_category_change".
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryChangeRxBusModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.presenter.NgCourseCategorySelectPresenter;
import com.normetix.business.course.view.NgCourseCategorySelectView;
import com.normetix.business.course.view.adapter.CourseCategorySelectAdapter;
import com.normetix.business.databinding.ActivityCourseCategorySelectBinding;
import com.normetix.common.RxBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Flattens the category tree into one list of header rows and selectable children, and toggles a
 * child's mark on tap. On confirm it saves the chosen ids through the presenter; the success
 * callback posts them on the bus and closes.
 */
public class NgCourseCategorySelectActivity extends BaseActivity<ActivityCourseCategorySelectBinding> implements NgCourseCategorySelectView {
    @Extra("extra_data")
    public List<CourseCategoryViewModel> allCategories;
    @Extra("extra_select_course_category")
    public List<String> selectedIds;
    @Extra("extra_code")
    public String appCode;
    @Inject
    NgCourseCategorySelectPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * The same list object goes to the adapter, so click positions index straight into it.
     */
    private final List<CourseCategoryViewModel> items = new ArrayList<>();
    /**
     * The ids sent in the last save, kept so userInterestUpdateSuccess posts exactly the list that
     * was saved.
     */
    private List<String> chosen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_category_select;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        viewBinding.txtTitle.setText(R.string.label_choose_course_interest);
        // A group with a null or empty child list adds no rows at all, not even a header.
        for (CourseCategoryViewModel group : allCategories) {
            if (group.childCategoryModels != null && !group.childCategoryModels.isEmpty()) {
                // Adds a new header row that carries the group's id and name; the group object
                // itself is never listed.
                items.add(new CourseCategoryViewModel(group.categoryId, group.categoryName, CourseCategorySelectAdapter.HEADER, group.fatherCategoryId));
                for (CourseCategoryViewModel child : group.childCategoryModels) {
                    // Marks the passed-in child models themselves; a null selectedIds leaves every
                    // child unmarked.
                    child.isSelect = selectedIds != null && selectedIds.contains(child.categoryId);
                    items.add(child);
                }
            }
        }
        CourseCategorySelectAdapter adapter = new CourseCategorySelectAdapter(viewBinding.recyclerCategory);
        adapter.setNewData(items);
        adapter.setOnItemClickListener((a, view, position) -> {
            CourseCategoryViewModel item = items.get(position);
            // Header taps are ignored; a child flips its mark and only its row is redrawn.
            if (item.itemType != CourseCategorySelectAdapter.HEADER) {
                item.isSelect = !item.isSelect;
                adapter.notifyItemChanged(position);
            }
        });
        viewBinding.btnConfirm.setOnClickListener(v -> save());
    }

    private void save() {
        chosen = new ArrayList<>();
        // Collects the marked child ids in list order; with nothing marked, an empty list is
        // saved.
        for (CourseCategoryViewModel item : items) {
            if (item.itemType != CourseCategorySelectAdapter.HEADER && item.isSelect) {
                chosen.add(item.categoryId);
            }
        }
        showProgressText(getString(R.string.toast_committing), false);
        presenter.updateUserInterest(userInfoModel.getUserId(), chosen, appCode);
    }

    @Override
    public void userInterestUpdateSuccess() {
        dismissProgressText();
        CourseCategoryChangeRxBusModel change = new CourseCategoryChangeRxBusModel();
        // Posts the list built by save, so listeners get the choice in display order.
        change.selectedCagegoryIds = chosen;
        RxBus.getDefault().post("course_course_category_change", change);
        finish();
        // Closes with the bottom dialog animations.
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    @Override
    public void userInterestUpdateFailed(String message) {
        dismissProgressText();
        showToast(message);
    }
}
