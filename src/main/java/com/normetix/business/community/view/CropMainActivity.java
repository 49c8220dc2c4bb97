/*
 * Hosts a tabbed pager of sections for one crop, and adds a post button that opens a bottom sheet
 * of post types. The crop ID and name arrive through the router extra. onCreateSubView binds the
 * router extras first, so params is filled before cropID and cropName are read. It then asks the
 * presenter to load the section pages, and the presenter answers through showCropSectionView.
 * Picking a post type builds a post model tied to the crop and routes to the article editor. Back
 * presses are swallowed while either popup is open.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.view.Menu;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.presenter.CropMainPresenter;
import com.normetix.business.databinding.ActivityCropMainBinding;
import com.normetix.common.CommonBottomShowViewTool;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.view.popview.PopMenu;
import com.normetix.common.view.popview.PopMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CropMainActivity extends BaseActivity<ActivityCropMainBinding> implements CropMainView {

    @Inject
    CropMainPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Filled by RouterConfig.bindLPRouter from the extra_data extra. When it is absent, the crop
     * stays at ID 0 with an empty name and title.
     */
    @Extra("extra_data")
    public Pair<Integer, String> params;

    int cropID = 0;
    String cropName = "";

    private PopMenu popMenu;

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        if (params != null) {
            cropID = params.first;
            cropName = params.second;
        }
        setTitle(cropName);
        // Keeps up to four pages on each side of the current one alive, so their fragments are not
        // recreated when switching nearby tabs.
        viewBinding.pagerSection.setOffscreenPageLimit(4);
        presenter.loadSectonPages(cropID, cropName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop_main;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        // The post item uses a custom action view, so the click listener goes on that view rather
        // than through onOptionsItemSelected.
        menu.findItem(R.id.action_post).getActionView().setOnClickListener(v -> showPostTypeMenu());
        return true;
    }

    @Override
    public void showCropSectionView(List<Fragment> sectionList, List<String> sectionNameList) {
        FragmentPagerAdapter sectionDetailPagerAdapter =
                new FragmentPagerAdapter(getSupportFragmentManager(), sectionList, sectionNameList);
        viewBinding.pagerSection.setAdapter(sectionDetailPagerAdapter);
        sectionDetailPagerAdapter.notifyDataSetChanged();
        viewBinding.tabCropSection.setViewPager(viewBinding.pagerSection);
    }

    /**
     * The menu items are rebuilt on each call, and the listener indexes that same list, so
     * position maps straight to the tapped item. Only items with a positive tag open the editor,
     * with the tag as postType.
     */
    @CheckLogin
    private void showPostTypeMenu() {
        List<PopMenuItem> list = CropMainActivity.this.buildCommunityPopMenuItem();
        CommonBottomShowViewTool.Builder builder = new CommonBottomShowViewTool.Builder();
        builder.setContext(CropMainActivity.this)
                .setData(list).setSpanCount(4).setSpecialSpan(16)
                .setListener(position -> {
                    PopMenuItem item = list.get(position);
                    if (item.getTag() > 0) {
                        CommunityArticlePostViewModel post = new CommunityArticlePostViewModel();
                        post.postType = item.getTag();
                        post.postMode = 11;
                        post.userID = userInfoModel.getUserId();
                        post.subjectID = cropID;
                        post.subjectName = cropName;
                        HashMap<String, Object> paramsMap = new HashMap<>(1);
                        paramsMap.put("extra_data", post);
                        paramsMap.put("extra_id", 0);
                        paramsMap.put("extra_is_special_cloumn", Boolean.FALSE);
                        LPRouter.go(NormetixApp.getCurrentActivity(), "community_post_article", paramsMap);
                    }
                }).show();
    }

    private void showAddPost(int postType) {
        CommunityArticlePostViewModel post = new CommunityArticlePostViewModel();
        post.postType = postType;
        post.postMode = 11;
        post.userID = userInfoModel.getUserId();
        post.subjectID = cropID;
        post.subjectName = cropName;
        HashMap<String, Object> paramsMap = new HashMap<>(1);
        paramsMap.put("extra_data", post);
        LPRouter.go(this, "community_post_article", paramsMap);
    }

    @Override
    public void onBackPressed() {
        if (popMenu != null && popMenu.isShowing()) {
            popMenu.hide();
        } else if (!CommonBottomShowViewTool.isDialogShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * List order is the display order in the bottom sheet. The third argument is the tag that
     * becomes postType, so tapping the third item gives postType 31.
     */
    public List<PopMenuItem> buildCommunityPopMenuItem() {
        List<PopMenuItem> list = new ArrayList<>();
        list.add(new PopMenuItem("发贴", getResources().getDrawable(R.drawable.ic_post_type_normal), 21));
        list.add(new PopMenuItem("长文", getResources().getDrawable(R.drawable.ic_post_type_long), 11));
        list.add(new PopMenuItem(getString(R.string.label_question), getResources().getDrawable(R.drawable.ic_post_type_question), 31));
        return list;
    }

}
