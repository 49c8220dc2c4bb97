/*
 * A community user's page: avatar, name and expert mark, fans, follows and posts (the first
 * two open their lists), the special column, an expert's profile and group, a follow button, and
 * the user's posts below.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.RequestCallBack;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.presenter.CommunityUserInfoToolPresenter;
import com.normetix.business.community.presenter.ExpertProfilePresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.CommunityUserInfoContract;
import com.normetix.business.community.tool.CommunityUserInfoTool;
import com.normetix.business.community.view.farmexample.ExpertProfileView;
import com.normetix.business.databinding.ActivityCommunityUserDetailBinding;
import com.normetix.business.databinding.ViewCommunityUserHeaderBinding;
import com.normetix.common.utils.ImageUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class CommunityUserDetailActivity extends BaseActivity<ActivityCommunityUserDetailBinding>
        implements CommunityUserInfoContract, ExpertProfileView {
    @Extra("extra_id")
    public int userId;
    @Inject
    ExpertProfilePresenter expertProfilePresenter;
    @Inject
    UserInfoModel userInfoModel;
    private ViewCommunityUserHeaderBinding header;
    /**
     * Null until showUserInfo runs; follow returns early until then.
     */
    private CommunityUserDetailViewModel user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_user_detail;
    }

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_user_detail);
        header = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_community_user_header, viewBinding.flayoutHeader, true);
        header.btnFollow.setOnClickListener(v -> follow());
        // Type 0 opens the fans list and type 1 the follows list, both for this page's user.
        header.llayoutFans.setOnClickListener(v -> openUserList(0));
        header.llayoutFollows.setOnClickListener(v -> openUserList(1));
        // On one's own page the follow button is hidden.
        header.btnFollow.setVisibility(userId == userInfoModel.getUserId() ? View.GONE : View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flayout_posts, CommunityArticleListFragment.userInstance(userId)).commitNow();
        // A presenter built here with the community interactor answers through showUserInfo,
        // resposeError and getUserId.
        new CommunityUserInfoToolPresenter(BasePresenter.getAnotherInteractor(CommunityInteractor.class)).loadUserDetailInfo(userId, this);
    }

    private void openUserList(int type) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_type", type);
        extras.put("extra_id", userId);
        LPRouter.go(this, "community_user_list", extras);
    }

    @Override
    public void showUserInfo(CommunityUserDetailViewModel user) {
        this.user = user;
        ImageUtil.showUserAvatar(this, header.imgAvatar, user.avatarUrl);
        ArticleItemTool.getDefault().configUserVIPiCon(user.userType, header.imgVip);
        header.txtName.setText(user.userName);
        header.txtExpertTitle.setText(user.expertTitle);
        header.txtFansCount.setText(String.valueOf(user.beFollowedUserCount));
        header.txtFollowsCount.setText(String.valueOf(user.beSubscribedUserCount));
        header.txtPostCount.setText(String.valueOf(user.threadQuantity));
        showFollow();
        SpecialColumnViewModel column = user.specialColumnViewModel;
        // A column with id 0 counts as no column, so the block stays hidden.
        boolean hasColumn = column != null && column.columnId != 0;
        header.llayoutColumn.setVisibility(hasColumn ? View.VISIBLE : View.GONE);
        if (hasColumn) {
            header.txtColumnName.setText(getString(R.string.label_column_title, column.columnName));
            header.txtColumnDesc.setText(column.columnDesc);
            // The column is opened with the viewer's id, not with this page's userId.
            header.llayoutColumn.setOnClickListener(v ->
                    CommunityUserInfoTool.newInstance().jumpToUserColumnView(this, column.columnId, userInfoModel.getUserId()));
        }
        // Only an expert's profile is requested; its block shows on success and hides on failure.
        if (user.isExpert) {
            expertProfilePresenter.getUserProfileDetail(userId);
        }
        // The group line shows only for group members; its text says "my team" on one's own page.
        header.txtExpertGroup.setVisibility(user.belongToGroup ? View.VISIBLE : View.GONE);
        header.txtExpertGroup.setText(userId == userInfoModel.getUserId() ? R.string.label_my_expert_team : R.string.label_experts_group);
        header.txtExpertGroup.setOnClickListener(v -> openExpertGroup());
    }

    /** The expert's own team (with the farmers it serves) on one's own page, else the group's page. */
    private void openExpertGroup() {
        // The two routes differ: one's own page opens the team without extras, another user's page
        // passes that user's groupId.
        if (userId == userInfoModel.getUserId()) {
            LPRouter.go(this, "my_expert_group_project");
        } else {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_data", user.groupId);
            LPRouter.go(this, "my_expert_group", extras);
        }
    }

    private void showFollow() {
        header.btnFollow.setText(user.hasFollowed != null && user.hasFollowed ? R.string.label_has_followed : R.string.label_follow);
    }

    @CheckLogin
    private void follow() {
        if (user == null) {
            return;
        }
        // The state is taken before the request, and the callback works from it: with followed
        // false and 10 fans, a success makes it true and shows 11.
        boolean followed = user.hasFollowed != null && user.hasFollowed;
        ArticleItemTool.getDefault().subscribeExpert(userId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                user.hasFollowed = !followed;
                user.beFollowedUserCount += followed ? -1 : 1;
                header.txtFansCount.setText(String.valueOf(user.beFollowedUserCount));
                showFollow();
            }

            @Override
            public void onError(String errorCode, String message) {
                // Either kind of failure shows a message and leaves the follow state and the
                // counts unchanged.
                showToast(message);
            }

            @Override
            public void onNetworkError(Throwable ex, boolean isOnCallback) {
                showToast(ex.getMessage());
            }
        }, followed ? 0 : 1);
    }

    @Override
    public void getProfileSuccess(AgriculturalExpertDetailViewModel expert) {
        header.llayoutExpertProfile.setVisibility(View.VISIBLE);
        header.txtExpertIntroduce.setText(expert.expertIntroduce);
        // Majors are joined as "a · b", and a null list leaves the text empty.
        header.txtExpertMajors.setText(expert.majorList == null ? "" : TextUtils.join(" · ", expert.majorList));
    }

    @Override
    public void getProfileFailed(String message) {
        // A failure only hides the profile block and shows no message.
        header.llayoutExpertProfile.setVisibility(View.GONE);
    }

    @Override
    public void resposeError(String message) {
        showToast(message);
    }

    @Override
    public void getUserId(SpecialColumnViewModel column) {
    }
}
