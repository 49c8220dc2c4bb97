/*
 * Public classrooms (route class_list): those of the user's area, page by page, or of a school
 * (extra_id the school); how many the user has joined, which opens them; joining a classroom by
 * its code. A classroom opens its detail.
 */
package com.normetix.business.trainclass.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityCommonClassListBinding;
import com.normetix.business.statistical.view.adapter.RowAdapter;
import com.normetix.business.trainclass.model.viewmodel.CommonClassViewModel;
import com.normetix.business.trainclass.presenter.CommonClassListPresenter;
import com.normetix.business.user.model.UserLearningClassItemViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements CommonClassListView, so the injected presenter reports list pages, the joined count
 * and join results back through the overrides below.
 */
public class CommonClassListActivity extends BaseActivity<ActivityCommonClassListBinding> implements CommonClassListView {
    /**
     * When this is empty or null, the area's public classrooms load page by page with load-more.
     * When it is set, that school's classrooms load as a single page with no load-more listener.
     */
    @Extra("extra_id")
    public String schoolId;

    @Inject
    UserInfoModel userInfoModel;
    /**
     * The presenter serves three requests here: list pages, the joined count, and joining by code.
     */
    @Inject
    CommonClassListPresenter presenter;

    /**
     * Each classroom becomes three cells: its title, a course-count label filled with courseCount,
     * and an empty third cell.
     */
    private final RowAdapter<CommonClassViewModel> adapter = new RowAdapter<>(c -> new String[]{c.classTitle, getString(R.string.label_classroom_courses, c.courseCount), ""});
    /**
     * Holds the page last asked for. receiveData shows the list as this page, and receiveDataError
     * steps it back when a load-more fails.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_class_list;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_classrooms);
        viewBinding.txtJoined.setOnClickListener(v -> startActivity(new Intent(this, JoinedClassActivity.class)));
        // The code is trimmed before the check, so input of only spaces counts as empty: it shows
        // the toast and sends nothing.
        viewBinding.btnJoinClass.setOnClickListener(v -> {
            String code = viewBinding.edtClassCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.toast_input_class_code));
            } else {
                // The numeric user id is passed as a string, together with the trimmed code.
                presenter.scanCodeJoinClass(String.valueOf(userInfoModel.getUserId()), code);
            }
        });
        // Tapping a row opens that classroom's detail by its classId.
        adapter.setOnItemClickListener((a, v, position) -> openClassroom(this, adapter.getItem(position).classId));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setEmptyView(R.layout.view_stat_train_empty, viewBinding.recyclerView);
        viewBinding.recyclerView.setAdapter(adapter);
        // The load-more listener is attached only for the area list. A school list shows just the
        // first page.
        if (TextUtils.isEmpty(schoolId)) {
            adapter.setOnLoadMoreListener(() -> load(page + 1), viewBinding.recyclerView);
        }
        // The first page and the joined count are requested together at start; their answers
        // arrive separately.
        load(1);
        presenter.getJoinedClassCount();
    }

    /** Opens the detail of the online classroom. */
    static void openClassroom(android.app.Activity from, int classroomId) {
        // Package-visible and static so JoinedClassActivity opens details the same way. The id
        // goes as an int under extra_id.
        from.startActivity(new Intent(from, ClassDetailActivity.class).putExtra("extra_id", classroomId));
    }

    private void load(int page) {
        // The page is stored before the request, so the answer is shown as that page. For example,
        // load-more while on page 2 stores 3 and asks for 3.
        this.page = page;
        if (TextUtils.isEmpty(schoolId)) {
            // The area list passes null as its first argument and asks only for approved public
            // classrooms.
            presenter.loadAllClassList(null, "APPROVED", "PUBLIC", page);
        } else {
            // The school list uses the same approved and public filters, plus a trailing 0.
            presenter.loadCommonClassList(schoolId, page, "APPROVED", "PUBLIC", 0);
        }
    }

    @Override
    public void receiveData(List<CommonClassViewModel> arrayList) {
        adapter.showPage(page, arrayList);
    }

    @Override
    public void noMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void refreshNoData() {
        // Replaces the rows with a fresh empty list, so nothing from an earlier page stays on
        // screen.
        adapter.setNewData(new ArrayList<>());
    }

    @Override
    public void receiveDataError(String localizedMessage) {
        showToast(localizedMessage);
        // Only a failed load-more is rolled back. A failed first load keeps page 1. A failed page
        // 3 returns to page 2, so the next load-more asks for 3 again, and loadMoreFail lets the
        // adapter offer that retry.
        if (page > 1 && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void getJoinClassCountSuccess(UserLearningClassItemViewModel lastOpenClass, int value1) {
        // The label always shows the count. The latest classroom's name is appended only when
        // lastOpenClass is non-null.
        viewBinding.txtJoined.setText(getString(R.string.label_joined_classrooms, value1)
                + (lastOpenClass == null ? "" : getString(R.string.label_latest_classroom, lastOpenClass.className)));
    }

    @Override
    public void joinClassSuccess(String classroomId) {
        showToast(getString(R.string.toast_join_classroom_success));
        // After a join, the code field is cleared and the count is asked for again, so the joined
        // label includes the new classroom.
        viewBinding.edtClassCode.setText("");
        presenter.getJoinedClassCount();
    }

    @Override
    public void joinClassFailed(String message) {
        // On failure only a toast appears; the code stays in the field for another try.
        showToast(message);
    }
}
