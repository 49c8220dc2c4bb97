/*
 * One sub-list of a training class (extra_id the class): its teachers, schedule, materials, bases
 * or classmates, one screen per route (ngtrain_class_teacher_list, ngtrain_class_schedule_list,
 * ngtrain_class_materail_list, ngtrain_class_base_list, ngtrain_class_class_mate_list).
 */
package com.normetix.business.trainclass.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatTrainListBinding;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.ClassSectionItemViewModel;
import com.normetix.business.trainclass.presenter.ClassSectionListPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shared screen for the five sub-lists. Each nested subclass supplies only the section key sent to
 * the server and the title resource, and the rest of the screen is common.
 */
public abstract class ClassSectionListActivity extends BaseActivity<ActivityStatTrainListBinding> implements BaseDataView<List<ClassSectionItemViewModel>> {
    /**
     * Class id from the opening Intent, sent together with the section key.
     */
    @Extra("extra_id")
    public int classId;

    @Inject
    ClassSectionListPresenter presenter;

    /**
     * Each row shows title and subTitle with an empty third column; teacherId is not shown.
     */
    private final RowAdapter<ClassSectionItemViewModel> adapter = new RowAdapter<>(item -> new String[]{item.title, item.subTitle, ""});

    /** The section of the list and the title of the screen. */
    abstract String section();

    /**
     * String resource id for the screen title.
     */
    abstract int title();

    @Override
    public int getLayoutId() {
        return R.layout.activity_stat_train_list;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(title());
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is set before the adapter is attached, so a class with no rows shows
        // view_stat_train_empty instead of a blank list.
        adapter.setEmptyView(R.layout.view_stat_train_empty, viewBinding.recyclerView);
        viewBinding.recyclerView.setAdapter(adapter);
        // Loads once on create with no paging, which is why noMoreData has nothing to do.
        presenter.loadSection(classId, section());
    }

    @Override
    public void receiveData(List<ClassSectionItemViewModel> data) {
        // Copies the list so the adapter holds its own rows; a null list throws
        // NullPointerException in the copy.
        adapter.setNewData(new ArrayList<>(data));
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
    }

    @Override
    public void noMoreData() {
    }

    /**
     * Each subclass is one route's screen; the keys teacher, schedule, material, base and
     * classmate are sent to the server as they stand.
     */
    public static class Teachers extends ClassSectionListActivity {
        String section() {
            return "teacher";
        }

        int title() {
            return R.string.label_class_teachers;
        }
    }

    public static class Schedule extends ClassSectionListActivity {
        String section() {
            return "schedule";
        }

        int title() {
            return R.string.label_class_schedule;
        }
    }

    public static class Materials extends ClassSectionListActivity {
        String section() {
            return "material";
        }

        int title() {
            return R.string.label_class_materials;
        }
    }

    public static class Bases extends ClassSectionListActivity {
        String section() {
            return "base";
        }

        int title() {
            return R.string.label_class_bases;
        }
    }

    public static class Classmates extends ClassSectionListActivity {
        String section() {
            return "classmate";
        }

        int title() {
            return R.string.label_class_mates;
        }
    }
}
