/*
 * The dynamics of a class, ten at a time, pinned ones first; a member posts one through
 * the community's post screen (post type 888).
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemView;
import com.normetix.business.course.presenter.ClassDynamicListPresenter;
import com.normetix.business.course.view.adapter.ClassDynamicAdapter;
import com.normetix.business.databinding.ActivityClassDynamicListBinding;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages through the class's dynamics with ClassDynamicListPresenter. The page field is the one
 * counter shared by refresh, load-more and the presenter callbacks. A refresh, run on every resume
 * and on swipe, resets to page 1 and clears the list, while load-more asks for the next page. The
 * callbacks replace the list on page 1, append later pages, end paging, or roll the counter back
 * on failure. The post button routes to the community post screen, and the resume refresh picks up
 * any new post on return.
 */
public class ClassDynamicListActivity extends BaseActivity<ActivityClassDynamicListBinding> implements ClassDynamicListView {
    @Extra("extra_id")
    public int classroomId;
    @Inject
    ClassDynamicListPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private final ClassDynamicAdapter adapter = new ClassDynamicAdapter();
    /**
     * The page last requested; it is 1 right after a refresh.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_dynamic_list;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_class_dynamic);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        // The pre-increment means the page requested is the value that receiveData and
        // receiveDataError later see.
        adapter.setOnLoadMoreListener(() -> presenter.loadClassDynamicList(classroomId, ++page), viewBinding.recyclerView);
        viewBinding.swipeLayout.setOnRefreshListener(this::refresh);
        viewBinding.btnPost.setOnClickListener(v -> {
            CommunityArticlePostViewModel post = new CommunityArticlePostViewModel();
            // The post screen receives post type 888 and this class's id, with the current user as
            // author.
            post.postType = 888;
            post.classroomId = classroomId;
            post.userID = userInfoModel.getUserId();
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_data", post);
            LPRouter.go(this, "community_post_article", extras);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        page = 1;
        // Cleared so rows from the previous load don't stay on screen while page 1 loads.
        adapter.setNewData(null);
        viewBinding.swipeLayout.setRefreshing(true);
        presenter.loadClassDynamicList(classroomId, page);
    }

    @Override
    public void receiveData(List<ClassDynamicItemView> dynamics) {
        viewBinding.swipeLayout.setRefreshing(false);
        // Page 1 replaces the list, so a refresh never appends to stale rows; later pages are
        // appended.
        if (page == 1) {
            adapter.setNewData(dynamics);
        } else {
            adapter.addData(dynamics);
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        viewBinding.swipeLayout.setRefreshing(false);
        // Ends load-more so the list stops asking for pages until a refresh resets the counter.
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveDataError(String message) {
        viewBinding.swipeLayout.setRefreshing(false);
        // Rolls back a failed load-more so the retry asks for the same page. For example, if page
        // 3 fails, page returns to 2 and the next load-more asks for 3 again; page 1 stays at 1.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
        showToast(message);
    }
}
