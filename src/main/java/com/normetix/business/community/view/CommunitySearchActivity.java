/*
 * Community search: the keyword finds users, topics and posts (type 2, the mix), users
 * (type 1) or crops (type 3); users and topics show above the posts, which page at the end.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunitySearchModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.model.SimpleSectionViewModel;
import com.normetix.business.community.presenter.CommunitySearchPresenter;
import com.normetix.business.community.view.adapter.AgricultureExpertAdapter;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.community.view.adapter.SNSTopicListAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.business.databinding.ViewCommunitySearchHeaderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CommunitySearchActivity extends BaseActivity<ActivityCommunityListBinding> implements CommunitySearchView {
    /**
     * Filled from the "extra_data" extra by RouterConfig.bindLPRouter; it stays null when the
     * screen opens without it, and is then defaulted below.
     */
    @Extra("extra_data")
    public CommunitySearchModel searchModel;
    @Inject
    CommunitySearchPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private ViewCommunitySearchHeaderBinding header;
    private final AgricultureExpertAdapter users = new AgricultureExpertAdapter();
    private final SNSTopicListAdapter topics = new SNSTopicListAdapter();
    /**
     * Drives the post list: a refresh calls search with page 1 and each further page calls it with
     * the next number. It is created at the end of onCreateSubView, and the search listener and
     * the view callbacks all read it.
     */
    private ListPager<IInfomationItem> pager;
    /**
     * Starts empty, so when empty searches are allowed the first refresh searches with "".
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        if (searchModel == null) {
            // Without a model the screen falls back to type 2, the mixed search, with
            // searchEmptyKeyword at the builder's default.
            searchModel = new CommunitySearchModel.Builder().setSearchType(2).build();
        }
        setTitle(R.string.label_community_search);
        header = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_community_search_header, viewBinding.flayoutHeader, true);
        header.searchBar.setEditable(true);
        header.searchBar.setSearchListener(text -> {
            keyword = text;
            // An empty keyword refreshes only when the model allows empty searches; otherwise
            // clearing the bar leaves the earlier results on screen.
            if (!TextUtils.isEmpty(keyword) || searchModel.searchEmptyKeyword) {
                pager.refresh();
            }
        });
        header.recyclerUsers.setLayoutManager(new LinearLayoutManager(this));
        header.recyclerUsers.setAdapter(users);
        users.setOnItemChildClickListener((a, view, position) -> users.globalClickAction(view, position, users.getItem(position)));
        header.recyclerTopics.setLayoutManager(new LinearLayoutManager(this));
        header.recyclerTopics.setAdapter(topics);
        // Topic rows found by a search show no subscribe button.
        topics.setShowSubscribe(false);
        topics.setOnItemClickListener((a, view, position) -> {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_data", topics.getItem(position));
            LPRouter.go(this, "farm_example_topic_detail", extras);
        });
        NewListArticleItemAdapter posts = new NewListArticleItemAdapter(new ArrayList<>());
        posts.setOnItemChildClickListener((a, view, position) -> posts.globalClickAction(view, position, posts.getData().get(position)));
        // search gets only the page number and reads keyword and searchModel when it runs, so a
        // refresh always uses the latest submitted text.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, posts, this::search);
        if (searchModel.searchEmptyKeyword) {
            pager.refresh();
        }
    }

    /**
     * Type 1 with an empty keyword lists the logged-in user's followed users instead of searching,
     * and with a keyword it searches users (third argument ""). Type 3 searches crops; any other
     * value, including 2, runs the mixed search.
     */
    private void search(int page) {
        switch (searchModel.searchType) {
            case 1:
                if (TextUtils.isEmpty(keyword)) {
                    presenter.loadFollowUser(page, userInfoModel.getUserId());
                } else {
                    presenter.loadUserList(page, keyword, "");
                }
                break;
            case 3:
                presenter.searchCrop(page, keyword);
                break;
            default:
                presenter.searchMixContent(page, keyword);
                break;
        }
    }

    @Override
    public void showMixSearchContent(List<CommunityUserViewModel> userList, List<SNSTopicItemViewModel> sectionList, List<IInfomationItem> data) {
        // Users, topics and the section titles are replaced only on the first page; later pages
        // only append posts, and any users or topics that arrive with them are ignored.
        if (pager.getPage() == 1) {
            showUsers(userList);
            topics.setNewData(sectionList == null ? new ArrayList<>() : sectionList);
            header.txtTopicsTitle.setVisibility(topics.getData().isEmpty() ? View.GONE : View.VISIBLE);
            // The posts title follows this first page's posts, so data must not be null here.
            header.txtPostsTitle.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        }
        pager.receive(data);
    }

    private void showUsers(List<CommunityUserViewModel> userList) {
        users.setNewData(userList == null ? new ArrayList<>() : userList);
        header.txtUsersTitle.setVisibility(users.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFollowUserList(List<CommunityUserViewModel> recent, List<CommunityUserViewModel> followed) {
        // Recent users come first, then followed ones; a null list counts as empty and users in
        // both lists show twice.
        List<CommunityUserViewModel> all = new ArrayList<>();
        if (recent != null) {
            all.addAll(recent);
        }
        if (followed != null) {
            all.addAll(followed);
        }
        showUsers(all);
        // An empty post page lets the pager finish its load with no posts below the users.
        pager.receive(new ArrayList<>());
    }

    @Override
    public void showCropSearchResult(List<SimpleSectionViewModel> crops, List<SNSTopicItemViewModel> subjects) {
        // The crop list is not shown; the subjects fill the topics header and must not be null.
        topics.setNewData(subjects);
        header.txtTopicsTitle.setVisibility(subjects.isEmpty() ? View.GONE : View.VISIBLE);
        pager.receive(new ArrayList<>());
    }

    @Override
    public void noMoreContent() {
        pager.end();
    }

    @Override
    public void loadDataError(String message) {
        showToast(message);
        // The message is shown and the pager is told the page failed.
        pager.fail();
    }
}
