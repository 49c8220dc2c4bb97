/*
 * A special column: its owner, name and description, and its long articles page by page; a
 * reader can follow the owner, the owner sees their own column.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.presenter.CommunitySelfSpecialColumnPresenter;
import com.normetix.business.community.presenter.CommunityUserSpecialPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.adapter.NewListArticleItemAdapter;
import com.normetix.business.databinding.ActivityCommunityListBinding;
import com.normetix.business.databinding.ViewCommunityUserHeaderBinding;
import com.normetix.common.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CommunitySpecialColumnActivity extends BaseActivity<ActivityCommunityListBinding>
        implements CommunityUserSpecialView, CommunitySelfSpecialColumnView {
    /**
     * The three extras are read through RouterConfig.bindLPRouter; isOwn chooses which presenter
     * loads the page.
     */
    @Extra("extra_id")
    public int userId;
    @Extra("extra_code")
    public int columnId;
    @Extra("extra_type")
    public boolean isOwn;
    @Inject
    CommunityUserSpecialPresenter userSpecialPresenter;
    @Inject
    CommunitySelfSpecialColumnPresenter selfColumnPresenter;
    @Inject
    UserInfoModel userInfoModel;
    private ViewCommunityUserHeaderBinding header;
    private ListPager<IInfomationItem> pager;
    /**
     * Null until showUserInfo runs; follow does nothing until then.
     */
    private CommunityUserDetailViewModel owner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_list;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        header = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_community_user_header, viewBinding.flayoutHeader, true);
        // A reader sees the follow button; on one's own column it is hidden.
        header.btnFollow.setVisibility(isOwn ? View.GONE : View.VISIBLE);
        header.btnFollow.setOnClickListener(v -> follow());
        NewListArticleItemAdapter adapter = new NewListArticleItemAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.globalClickAction(view, position, adapter.getData().get(position)));
        // The page number is not passed on, because both presenters keep their own counters; page
        // 1 resets the self presenter's counter on either path before loading.
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter, page -> {
            if (page == 1) {
                selfColumnPresenter.resetPageNum();
            }
            if (isOwn) {
                selfColumnPresenter.loadUserSpcialColumnList(userId, columnId);
            } else {
                // The reader's path gets the owner and the articles from one presenter, which
                // answers through showUserInfo and loadMoredynamicArticles.
                userSpecialPresenter.loadUserDetailInfo(userId, columnId);
            }
        });
        // the reader's presenter keeps its own page number: the list is not pulled again
        viewBinding.swipeLayout.setEnabled(isOwn);
        // Loads the first page as soon as the screen is built.
        pager.refresh();
    }

    @Override
    public void showUserInfo(CommunityUserDetailViewModel user) {
        // Kept so follow can read the current follow state.
        owner = user;
        ImageUtil.showUserAvatar(this, header.imgAvatar, user.avatarUrl);
        ArticleItemTool.getDefault().configUserVIPiCon(user.userType, header.imgVip);
        header.txtName.setText(user.userName);
        header.txtExpertTitle.setText(user.expertTitle);
        header.txtFansCount.setText(String.valueOf(user.beFollowedUserCount));
        header.txtFollowsCount.setText(String.valueOf(user.beSubscribedUserCount));
        header.txtPostCount.setText(String.valueOf(user.threadQuantity));
        // hasFollowed is a Boolean that may be null, and null counts as not followed.
        header.btnFollow.setText(user.hasFollowed != null && user.hasFollowed ? R.string.label_has_followed : R.string.label_follow);
        // The title and the column block are set only when the user has a column; otherwise the
        // block keeps its layout default.
        if (user.specialColumnViewModel != null) {
            setTitle(user.specialColumnViewModel.columnName);
            header.llayoutColumn.setVisibility(View.VISIBLE);
            header.txtColumnName.setText(getString(R.string.label_column_title, user.specialColumnViewModel.columnName));
            header.txtColumnDesc.setText(user.specialColumnViewModel.columnDesc);
        }
    }

    @Override
    public void loadMoredynamicArticles(List<CommunityArticleRecyclerViewModel> articles) {
        // Both presenters feed the same pager, so either path ends up in one list.
        pager.receive(articles);
    }

    @Override
    public void loadMoreSpecialArticles(List<CommunityArticleRecyclerViewModel> articles) {
        pager.receive(articles);
    }

    @Override
    public void noMoreArticles() {
        pager.end();
    }

    @CheckLogin
    private void follow() {
        if (owner != null) {
            // Sends 0 to unfollow when already followed and 1 to follow otherwise; with
            // hasFollowed true the operation is 0.
            userSpecialPresenter.subscribeUser(userInfoModel.getUserId(), userId, owner.hasFollowed != null && owner.hasFollowed ? 0 : 1);
        }
    }

    @Override
    public void subscribeUserOperateSuccess(int operation) {
        // The state is taken from the operation that succeeded rather than toggled, so the same
        // answer twice leaves it the same; owner is set, because a request goes out only after
        // showUserInfo.
        owner.hasFollowed = operation == 1;
        header.btnFollow.setText(owner.hasFollowed ? R.string.label_has_followed : R.string.label_follow);
    }

    @Override
    public void subscribeUserOperateFailed(int operation, String message) {
        // A failure leaves the follow state and the button text unchanged.
        showToast(message);
    }
}
