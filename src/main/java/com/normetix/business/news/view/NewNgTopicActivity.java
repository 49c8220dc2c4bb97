/*
 * Hosts a topic screen that shows either a TopicAlbumFragment, when linkType is "7", or an
 * NgTopicFragment in content_frame, and sets up the toolbar and share bar around it. Only one of
 * the two fragment fields is ever set; onResume calls lazyLoad on it and share forwards the chosen
 * share type to it. For linkType "7" the share bar is hidden. Back presses go first to the video
 * player and any open bottom dialog.
 */
package com.normetix.business.news.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.jzvd.Jzvd;

import com.normetix.annotation.apt.Extra;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.databinding.ActivityNewNgTopicBinding;
import com.normetix.business.statistical.view.TopicAlbumFragment;
import com.normetix.common.CommonBottomShowViewTool;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.popview.PopMenuItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NewNgTopicActivity extends BaseActivity<ActivityNewNgTopicBinding> {

    @Extra("extra_id")
    public int topicId;

    /**
     * Compared with "7" throughout the activity, so it must not be null.
     */
    @Extra("extra_type")
    public String linkType;

    private NgTopicFragment fragment;

    private TopicAlbumFragment albumFragment;

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        //-------------按系统版本修改状态栏颜色---------------------
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            UIUtil.setStatusBarColor(this, getResources().getColor(R.color.normetix_text_color_placeholder));
        } else {
            UIUtil.setStatusBarColor(this, getResources().getColor(R.color.normetix_bg_content));
        }
        setSupportActionBar(viewBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.actionBarBackArrow(this));
        getSupportActionBar().setTitle("");
        // The arrow goes through onBackPressed so the same video and dialog checks apply, and the
        // click is then reported to Sensors tracking.
        viewBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //确保ActionBar有阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is only set on API 21 and above.
            getSupportActionBar().setElevation(1);
        }

        // With the share bar hidden for "7", ActionShare runs only in the branch where fragment is
        // created.
        if (linkType.equals("7")) {
            viewBinding.llayoutShare.setVisibility(View.GONE);
        } else {
            viewBinding.llayoutShare.setOnClickListener(view -> {
                ActionShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            viewBinding.llayoutShare.setVisibility(View.VISIBLE);
        }


        if (linkType.equals("7")) {
            albumFragment = TopicAlbumFragment.newInstance(topicId, true);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_frame, albumFragment)
                    .commit();
        } else {
            // The third argument is always false here, since this branch only runs when linkType
            // is not "7".
            fragment = NgTopicFragment.newInstance(topicId, false, linkType.equals("7"));
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_ng_topic;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press, or a CommonBottomShowViewTool dialog is
        // showing, the activity stays open.
        if (Jzvd.backPress() || CommonBottomShowViewTool.isDialogShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateSubView, so the fragment
        // loads its data each time the screen returns to the front.
        if (linkType.equals("7")) {
            if (albumFragment != null) {
                albumFragment.lazyLoad();
            }
        } else {
            if (fragment != null) {
                fragment.lazyLoad();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any progress text still shown is dismissed when the screen leaves the foreground.
        dismissProgressText();
    }

    private void ActionShare() {
        List<PopMenuItem> menuItems = ArticleItemTool.getDefault().buildArticleSharePopMenuItem(this);
        // The span count equals the number of items, so all share targets sit in one row.
        new CommonBottomShowViewTool.Builder()
                .setContext(this)
                .setData(menuItems)
                .setSpanCount(menuItems.size())
                .setSpecialSpan(20)
                .setListener(new CommonBottomShowViewTool.CommonBottomItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Maps menu tags to share types: tag 1 gives 1, 2 gives 0, 3 gives 2, 4
                        // gives 3 and 5 gives 4; any other tag does nothing.
                        switch (menuItems.get(position).getTag()) {
                            case 1:
                                share(1);
                                break;
                            case 2:
                                share(0);
                                break;
                            case 3:
                                share(2);
                                break;
                            case 4:
                                share(3);
                                break;
                            case 5:
                                share(4);
                                break;
                        }
                    }
                }).show();
    }

    private void share(int shareType) {
        // The share goes to the album fragment only for linkType "7" and otherwise to the topic
        // fragment, matching the one that onCreateSubView created.
        if (linkType.equals("7")) {
            albumFragment.shareArticleToSNS(shareType);
        } else {
            fragment.shareArticleToSNS(shareType);
        }
    }
}
