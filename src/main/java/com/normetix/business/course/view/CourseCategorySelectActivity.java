/*
 * The category editor of the older course home: the categories shown as pages (tap to drop one)
 * above the others by group (tap to add one); the result goes back on
 * "course_course_category_change", the course home keeps it locally.
 */
package com.normetix.business.course.view;

import android.os.Bundle;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseCategoryChangeRxBusModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.view.adapter.CourseCategorySelectAdapter;
import com.normetix.business.databinding.ActivityCourseCategorySelectBinding;
import com.normetix.common.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * toggle moves a category between `selected` and `others`, and show rebuilds all rows from the two
 * lists after each move. Confirm posts `selected` and closes.
 */
public class CourseCategorySelectActivity extends BaseActivity<ActivityCourseCategorySelectBinding> {
    /**
     * The itemType that marks a chosen category's row in the adapter.
     */
    private static final int CHOSEN = 3;

    @Extra("extra_select_course_category")
    public List<CourseCategoryViewModel> selected;
    /** Group headers (itemType 2) each followed by its categories not shown yet (itemType 4). */
    @Extra("extra_unselect_course_category")
    public List<CourseCategoryViewModel> others;
    private CourseCategorySelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_category_select;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // The lists are copied, but the category objects stay shared, and show rewrites their
        // itemType and isSelect.
        selected = new ArrayList<>(selected);
        others = new ArrayList<>(others);
        viewBinding.txtTitle.setText(R.string.label_edit_course_category);
        adapter = new CourseCategorySelectAdapter(viewBinding.recyclerCategory);
        adapter.setOnItemClickListener((a, view, position) -> toggle(adapter.getItem(position)));
        viewBinding.btnConfirm.setOnClickListener(v -> {
            CourseCategoryChangeRxBusModel change = new CourseCategoryChangeRxBusModel();
            // The list is posted in tap order, since newly chosen categories are appended at the
            // end.
            change.selectedCategories = selected;
            RxBus.getDefault().post("course_course_category_change", change);
            finish();
            overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        });
        show();
    }

    /**
     * Header rows are ignored, including the "my categories" header that show builds.
     */
    private void toggle(CourseCategoryViewModel item) {
        if (item.itemType == CourseCategorySelectAdapter.HEADER) {
            return;
        }
        if (selected.remove(item)) {
            // a dropped category goes back under its group
            item.itemType = 4;
            // Defaults to the end of the list. The loop keeps the last matching header, and the
            // item is inserted right after it, so a dropped category becomes the first under its
            // group. If no header matches, it goes at the end.
            int at = others.size();
            for (int i = 0; i < others.size(); i++) {
                if (others.get(i).itemType == CourseCategorySelectAdapter.HEADER && others.get(i).categoryId.equals(item.fatherCategoryId)) {
                    at = i + 1;
                }
            }
            others.add(at, item);
        } else {
            // A chosen category leaves its group and is appended to the end of `selected`.
            others.remove(item);
            selected.add(item);
        }
        show();
    }

    /**
     * Rows are one fixed header with empty ids, then every selected item marked CHOSEN and
     * selected, then `others` with their own itemType and isSelect cleared.
     */
    private void show() {
        List<CourseCategoryViewModel> rows = new ArrayList<>();
        rows.add(new CourseCategoryViewModel("", getString(R.string.label_my_course_category), CourseCategorySelectAdapter.HEADER, ""));
        for (CourseCategoryViewModel item : selected) {
            item.itemType = CHOSEN;
            item.isSelect = true;
            rows.add(item);
        }
        for (CourseCategoryViewModel other : others) {
            other.isSelect = false;
            rows.add(other);
        }
        adapter.setNewData(rows);
    }
}
