/*
 * Shows one topic's detail screen: a collapsible header with the topic's icon, name, counts and
 * description, a subscribe button, a post button, and three tabbed article lists for the topic.
 * The router fills topicItem before anything reads it. If it is present, the header and the tabs
 * are built. App-bar scrolling fades in the status strip and toolbar and shows the topic name once
 * the header has scrolled away. Pulling to refresh in any tab asks the presenter for the topic
 * again, and the result comes back through loadTopicInfo, which redraws only the header. Changes
 * to the subscription are sent to the rest of the app over RxBus.
 */
package com.normetix.business.community.view.farmexample;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.presenter.FarmExampleTopicDetailPresenter;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.CommunityArticleListFragment;
import com.normetix.business.community.view.SNSTopicArticleListFragment;
import com.normetix.business.community.view.forngonline.NormetixPostDialog;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.databinding.ActivityFarmExampleTopicDetailBinding;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.utils.language.LanguageUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class FarmExampleTopicDetailActivity extends BaseActivity<ActivityFarmExampleTopicDetailBinding> implements FarmExampleTopicDetailView {
    //顶部TopicMainView的高度，用于toolbar显示隐藏
    private final int topicMainViewHeight = UIUtil.dip2pixel(NormetixApp.getAppComponent().getApplication(), 110);
    @Inject
    FarmExampleTopicDetailPresenter presenter;
    /**
     * Filled by RouterConfig.bindLPRouter. It can be null, and then neither the header nor the
     * tabs are built. loadTopicInfo replaces it with the presenter's result.
     */
    @Extra("extra_data")
    public SNSTopicItemViewModel topicItem;
    /**
     * Gates the app-bar offset listener. It is cleared in onPause so that scroll callbacks while
     * paused do not overwrite the back arrow that onPause sets.
     */
    private boolean isVisible = true;
    /**
     * Created once, on the first tap of the post button, and reused after that.
     */
    NormetixPostDialog postDialog;

    @Override
    @InjectComponent("CommunityComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before topicItem is checked at the end of this method, since it is the call
        // that fills the extra.
        RouterConfig.bindLPRouter(this);
        // Paired with the unregister call in onDestroy.
        RxBus.getDefault().register(this);

        // Starts fully transparent. The offset listener raises the alpha as the header collapses.
        viewBinding.viewStatus.setAlpha(0);
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) viewBinding.viewStatus.getLayoutParams();
        // Sized to the status bar so that the strip covers exactly the area behind the transparent
        // status bar.
        statusParams.height = ValueUtil.getStatusBarHeight(this);
        viewBinding.viewStatus.setLayoutParams(statusParams);

        FrameLayout.LayoutParams toolbarParams = (FrameLayout.LayoutParams) viewBinding.toolbar.getLayoutParams();
        toolbarParams.topMargin = ValueUtil.getStatusBarHeight(this);

        //header的高度=状态栏高度+导航栏高度+topicMainView高度
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) viewBinding.rlayoutHeader.getLayoutParams();
        // For example, a 72px status bar, a 126px navigation bar and a 330px topic view give a
        // 528px header.
        headerParams.height = UIUtil.getStatusBarHeight(this) + UIUtil.getNavigationBarHeight(this) + topicMainViewHeight;
        viewBinding.rlayoutHeader.setLayoutParams(headerParams);

        //将toolbar设为ActionBar，使getSupportActionBar方法生效
        setSupportActionBar(viewBinding.toolbar);
        // Non-null only because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.actionBarBackArrow(this));
        getSupportActionBar().setTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ActionBar elevation only applies on Lollipop and later, so older versions skip it.
            getSupportActionBar().setElevation(1);
        }

        viewBinding.toolbar.setNavigationOnClickListener(v -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        viewBinding.btnPost.setOnClickListener(v -> {
            postThreadAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses.
        viewBinding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (!isVisible) {
                return;
            }
            //滑过顶部区域后在toolbar中显示话题名
            if (Math.abs(verticalOffset) < topicMainViewHeight) {
                viewBinding.llayoutToolbarName.setVisibility(View.GONE);
            } else {
                viewBinding.llayoutToolbarName.setVisibility(View.VISIBLE);
            }
            //按偏移比例计算透明度，偏移达到topicMainView高度时完全不透明
            float percent = (float) -verticalOffset / (float) topicMainViewHeight;
            Timber.i("透明度：" + percent);
            // For example, with a 330px topic view, an offset of -165 gives 0.5 and -500 gives
            // about 1.5, which is clamped to 1 so that the alpha stays within 0..1.
            if (percent > 1) {
                percent = 1;
            }
            viewBinding.viewStatus.setAlpha(percent);
            viewBinding.toolbar.setBackgroundColor(UIUtil.adjustAlpha(getResources().getColor(R.color.normetix_bg_content), percent));
            // The arrow style switches at half opacity, so it stays readable against both the
            // clear and the opaque toolbar.
            getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(FarmExampleTopicDetailActivity.this, percent < 0.5 ? true : false));
        });
        // With no topic there is nothing to show, so the header and the tabs are left empty.
        if (topicItem != null) {
            showTopicInfo();
            loadSectionArray();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_farm_example_topic_detail;
    }

    @Override
    protected Boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the offset listener back on after onPause turned it off.
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        dismissProgressText();
        // Resets the back arrow to its non-default style, matching what the listener sets once the
        // toolbar is at least half opaque.
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus from delivering to this activity after it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void loadTopicInfo(SNSTopicItemViewModel topicItem) {
        // A failed refresh keeps the previous topicItem and only shows the error.
        if (topicItem == null) {
            showHUD(getString(R.string.toast_load_topic_info_failed), -1);
            return;
        }
        this.topicItem = topicItem;
        // Redraws only the header. The tabs built in onCreateSubView are not rebuilt.
        showTopicInfo();
    }

    private void showTopicInfo() {
        ImageUtil.showImage(this, viewBinding.imgTopicIcon, topicItem.iconUrl);
        viewBinding.txtTopicName.setText(topicItem.subjectName);
        ImageUtil.showImage(this, viewBinding.toolbarAvatar, topicItem.iconUrl);
        // Names over 10 characters are cut. For example, a 12-character name shows its first 10
        // characters followed by "...".
        String topicTitle = topicItem.subjectName.length() > 10 ? topicItem.subjectName.substring(0, 10) + "..." : topicItem.subjectName;
        viewBinding.toolbarName.setText(topicTitle);
        viewBinding.txtHeat.setText(topicItem.rankingInUI);
        viewBinding.txtSubscribeCount.setText(topicItem.favoriteCountInUI);
        RelativeLayout.LayoutParams btn_subscribe_params = (RelativeLayout.LayoutParams) viewBinding.btnSubscribe.getLayoutParams();
        if (LanguageUtil.isEnglish()) {
            // The button is made wider in English to fit the longer label text.
            btn_subscribe_params.width = ValueUtil.dp2px(this, 94);
        } else {
            btn_subscribe_params.width = ValueUtil.dp2px(this, 64);
        }
        viewBinding.btnSubscribe.setLayoutParams(btn_subscribe_params);
        viewBinding.btnSubscribe.setOnClickListener(v -> {
            subscribOperate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        configSubscibStatusView();
        configDescTextViewContent();
    }

    @CheckLogin
    private void postThreadAction() {
        // The bubble dialog is anchored below the post button.
        if (postDialog == null) {
            BubbleLayout bubbleLayout = new BubbleLayout(FarmExampleTopicDetailActivity.this);
            bubbleLayout.setBubbleColor(getResources().getColor(R.color.normetix_bg_content));
            bubbleLayout.setShadowColor(getResources().getColor(R.color.normetix_bg_content));
            bubbleLayout.setBubbleRadius(ValueUtil.dp2px(FarmExampleTopicDetailActivity.this, 2));
            postDialog = (NormetixPostDialog) new NormetixPostDialog(this, false)
                    .setPosition(BubbleDialog.Position.BOTTOM)
                    .setClickedView(viewBinding.btnPost)
                    .setBubbleLayout(bubbleLayout)
                    .autoPosition(null);
        }
        // The listener is set again on every show. Its lambda reads the topicItem field when an
        // item is tapped, so it uses the latest topic.
        postDialog.setOnDialogItemClickListener((position, postType, title) -> {
            CommunityArticlePostViewModel post = new CommunityArticlePostViewModel();
            post.postType = postType;
            post.postMode = 11;
            post.subjectID = topicItem.subjectId;
            post.subjectName = topicItem.subjectName;
            post.subjectCover = topicItem.iconUrl;
            post.userID = NormetixApp.getAppComponent().getUserInfo().getUserId();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("extra_data", post);
            LPRouter.go(this, "community_post_article", hashMap);
        });
        postDialog.show();
    }

    @CheckLogin
    private void subscribOperate() {
        // Sends 0 when already subscribed and 1 otherwise. For example, hasSubscribed == true asks
        // to unsubscribe.
        ArticleItemTool.getDefault().subscribeSNSTopic(topicItem.subjectId, topicItem.hasSubscribed ? 0 : 1, model -> {
            if (model.isSuccess) {
                // Local state flips only when the server reports success, so the button never
                // shows a state that was refused.
                topicItem.hasSubscribed = !topicItem.hasSubscribed;
                configSubscibStatusView();
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("extra_id", topicItem.subjectId);
                paramMap.put("extra_data", topicItem.hasSubscribed);
                // Tells other screens which topic changed (extra_id) and its new subscribed state
                // (extra_data).
                RxBus.getDefault().post("sns_subscribe_status_change", paramMap);
            } else {
                showHUD(model.message, -1);
            }
        });
    }

    private void configDescTextViewContent() {
        if (TextUtils.isEmpty(topicItem.subjectDesc)) {
            // An empty or null description hides the whole detail block.
            viewBinding.flayoutTopicDetail.setVisibility(View.GONE);
        } else {
            viewBinding.flayoutTopicDetail.setVisibility(View.VISIBLE);
            viewBinding.txtTopicDetail.setText(topicItem.subjectDesc);
        }
    }

    private void configSubscibStatusView() {
        // Both states use the same text color and differ only in background and label.
        if (topicItem.hasSubscribed) {
            viewBinding.btnSubscribe.setBackground(getResources().getDrawable(R.drawable.normetix_btn_disable_bg));
            viewBinding.btnSubscribe.setText(R.string.title_has_subscribed);
            viewBinding.btnSubscribe.setTextColor(getResources().getColor(R.color.normetix_white_night_same));
        } else {
            viewBinding.btnSubscribe.setBackground(getResources().getDrawable(R.drawable.normetix_btn_primary_color_bg));
            viewBinding.btnSubscribe.setText(R.string.title_subscribe);
            viewBinding.btnSubscribe.setTextColor(getResources().getColor(R.color.normetix_white_night_same));
        }
    }

    private void loadSectionArray() {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> sectionArray = new ArrayList<>();
        // Three tabs are built in this order: topic activity, articles and questions. Each is
        // scoped to subjectId, and the two SNSTopicArticleListFragment tabs are filtered by
        // different int arrays.
        CommunityArticleListFragment topicFragment = CommunityArticleListFragment.newInstance(topicItem.subjectId, 1);
        fragmentList.add(topicFragment);
        sectionArray.add(getString(R.string.label_topic_dynamic));
        SNSTopicArticleListFragment articleFragment = SNSTopicArticleListFragment.newInstance(topicItem.subjectId, new int[]{12, 11}, true);
        fragmentList.add(articleFragment);
        sectionArray.add(getString(R.string.label_article));
        SNSTopicArticleListFragment askFragment = SNSTopicArticleListFragment.newInstance(topicItem.subjectId, new int[]{31}, true);
        fragmentList.add(askFragment);
        sectionArray.add(getString(R.string.tab_bottom_bar_question));
        //绑定自定义刷新行为
        topicFragment.setRefreshListener(() -> queryTopicInfo());
        articleFragment.setRefreshListener(() -> queryTopicInfo());
        askFragment.setRefreshListener(() -> queryTopicInfo());
        // The limit equals the tab count, so every tab's fragment stays alive while switching.
        viewBinding.pagerInfo.setOffscreenPageLimit(fragmentList.size());
        initChildFragment(fragmentList, sectionArray);
    }

    private void initChildFragment(List<Fragment> list, List<String> commonTypeList) {
        // The fragment list and the title list must stay the same length and order, so each title
        // matches its page.
        PagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), list, commonTypeList);
        viewBinding.pagerInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The tab strip is bound after the adapter is set, so it can read the page titles.
        viewBinding.tabSection.setViewPager(viewBinding.pagerInfo);
    }

    private void queryTopicInfo() {
        // The result comes back asynchronously through loadTopicInfo.
        presenter.queryTopicInfo(topicItem.subjectId);
    }
}
