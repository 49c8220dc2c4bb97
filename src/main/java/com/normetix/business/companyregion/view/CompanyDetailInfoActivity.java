/*
 * Shows a company user's profile page from the routed CommunityUserDetailViewModel extra.
 * onCreateSubView sets up the status strip, toolbar and follow button, then showCompanyInfo fills
 * the header, builds the menu, and hands off to loadTabPage and initChildFragment for the pager
 * tabs. An AppBarLayout offset listener fades the toolbar and status strip in as the header
 * scrolls away, and swaps the arrow and share-icon tints at the halfway point. isVisible, set in
 * onResume and cleared in onPause, gates that listener. Follow and share actions go through
 * ArticleItemTool and NormetixShareParams, and only their callbacks update the follow button.
 */
package com.normetix.business.companyregion.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.RefreshRecommendExpertContract;
import com.normetix.business.companyregion.model.viewmodel.CompanyMenuItemViewModel;
import com.normetix.business.companyregion.presenter.CompanyDetailInfoPresenter;
import com.normetix.business.companyregion.view.adapter.CompanyDetailMenuAdapter;
import com.normetix.business.companyregion.view.adapter.CompanyDetailSimpleTextMenuAdapter;
import com.normetix.business.databinding.ActivityCompanyDetailInfoBinding;
import com.normetix.business.expertgroup.view.ExpertGroupArticleFragment;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.AppFuncSwitcher;
import com.normetix.common.CommonBottomShowViewTool;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.utils.share.NormetixShareParams;
import com.normetix.common.view.popview.PopMenuItem;
import com.normetix.common.view.toast.NormetixToast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CompanyDetailInfoActivity extends BaseActivity<ActivityCompanyDetailInfoBinding>
        implements CompanyDetailInfoView {
    /**
     * Gates the app bar offset listener: true at creation and in onResume, false from onPause, so
     * offset events that arrive while paused leave the header, toolbar and icons untouched.
     */
    private boolean isVisible = true;
    /**
     * Scroll distance in pixels over which the status strip fades to full opacity: 80dp, so at
     * density 3 it is 240px, and an offset of -120 gives alpha 0.5.
     */
    private final int topicMainViewHeight = UIUtil.dip2pixel(NormetixApp.getAppComponent().getApplication(), 80f);
    /**
     * Filled by the router binding in onCreateSubView from the "extra_data" extra; nearly every
     * method dereferences it, so it must be set before anything else in onCreateSubView runs.
     */
    @Extra("extra_data")
    public CommunityUserDetailViewModel snsUserInfo;
    @Inject
    CompanyDetailInfoPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Current tint of the toolbar navigation arrow, switched by the offset listener between
     * normetix_bg_content and colorPrimary; onResume reapplies it after onPause or onBackPressed
     * replace the indicator drawable.
     */
    @ColorInt
    private int backButtonColor = 0;
    /**
     * Created once in onCreateSubView and used both as the first pager page and by the refresh
     * button's getIsRefreshing check, so it must exist before showCompanyInfo builds the tabs.
     */
    private ExpertGroupArticleFragment expertGroupArticleFragment = null;
    /**
     * Lazily built share-icon copies, one per tint, cached so the offset listener reuses them
     * instead of creating a drawable on every scroll event.
     */
    private Drawable expendShareIcon = null;
    private Drawable normalShareIcon = null;

    @Override
    @InjectComponent("CompanyRegionComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Binds routed extras, including snsUserInfo, so it must stay first: every later step
        // reads that field.
        RouterConfig.bindLPRouter(this);
        backButtonColor = getResources().getColor(R.color.normetix_bg_content);
        // The status strip starts fully transparent and only gains opacity through the offset
        // listener as the header scrolls.
        viewBinding.viewStatus.setAlpha(0.0f);
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) viewBinding.viewStatus
                .getLayoutParams();
        relParams.height = ValueUtil.getStatusBarHeight(this);
        viewBinding.viewStatus.setLayoutParams(relParams);
        FrameLayout.LayoutParams toolParams = (FrameLayout.LayoutParams) viewBinding.toolbar.getLayoutParams();
        toolParams.topMargin = ValueUtil.getStatusBarHeight(this);
        // 如果是用户自己则不显示关注按钮
        if (snsUserInfo.userId == userInfoModel.getUserId()) {
            // INVISIBLE rather than GONE keeps the button's space in the header, so the layout
            // does not shift for one's own profile.
            viewBinding.llayoutFollowButton.setVisibility(View.INVISIBLE);
        }
        // Built before showCompanyInfo runs, because loadTabPage adds this same instance as the
        // first tab.
        expertGroupArticleFragment = ExpertGroupArticleFragment.newInstance(
                ExpertGroupArticleFragment.TYPE_COMMUNITY_DYNAMIC,
                snsUserInfo.userId, true, false);
        viewBinding.llayoutFollowButton.setOnClickListener(view -> {
            followUserOperate();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Must run before configAppbarLayoutBehavior, whose listener tints
        // toolbar.getNavigationIcon(), the indicator installed here.
        addBackpressButton();
        // The header and follow-button Y positions are read inside this call, so they reflect the
        // layout state at this point in onCreateSubView.
        configAppbarLayoutBehavior();
        RelativeLayout.LayoutParams gradientLayoutParams = (RelativeLayout.LayoutParams) viewBinding.viewGradient
                .getLayoutParams();
        gradientLayoutParams.height = UIUtil.getStatusBarHeight(this) + UIUtil.getNavigationBarHeight(this)
                + getResources().getDimensionPixelSize(R.dimen.normetix_layout_margin_normal);
        viewBinding.viewGradient.setBackground(getResources().getDrawable(R.drawable.gradient_gray));
        // Four columns is the starting layout; showCompanyInfo replaces the layout manager
        // according to companyMenuMode.
        viewBinding.recyclerMenu.setLayoutManager(new GridLayoutManager(this, 4));
        viewBinding.recyclerMenu.offsetTopAndBottom(0);
        viewBinding.recyclerMenu.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The share icon and its click handler exist only when AppFuncSwitcher.needShare is set;
        // otherwise the icon is removed from layout with GONE.
        if (AppFuncSwitcher.needShare) {
            viewBinding.imgShareIcon.setVisibility(View.VISIBLE);
            viewBinding.imgShareIcon.setOnClickListener(view -> {
                showShareDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            viewBinding.imgShareIcon.setVisibility(View.GONE);
        }
        // Fills the page directly from the routed extra; this call also builds the pager through
        // loadTabPage.
        showCompanyInfo(snsUserInfo);
    }

    /**
     * Installs the toolbar as the action bar with an empty title and a fully transparent
     * background; mutate() keeps the alpha change on this toolbar's background instead of state
     * shared with other users of the drawable.
     */
    private void addBackpressButton() {
        setSupportActionBar(viewBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.actionBarBackArrow(this));
        getSupportActionBar().setTitle("");
        viewBinding.toolbar.getBackground().mutate().setAlpha(0);
        // Navigation clicks go through onBackPressed so the indicator reset there also applies to
        // the toolbar arrow.
        viewBinding.toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * higherTranslación and line are captured once when this method runs and never updated, so
     * every later reset returns the views to these values.
     */
    private void configAppbarLayoutBehavior() {
        float higherTranslación = viewBinding.llayoutCompanyInfoHeader.getY();//最上方基本信息的初始位置
        float line = viewBinding.llayoutFollowButton.getY();//关注按钮的初始位置
        viewBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (!isVisible) {
                return;
            }
            // While collapsing (negative offset), the header and follow button are shifted by the
            // same offset so they move together with the scrolling content.
            if (verticalOffset < 0) {
                viewBinding.llayoutCompanyInfoHeader.setTranslationY(verticalOffset);
                viewBinding.llayoutFollowButton.setTranslationY(verticalOffset);
            } else {
                // For non-negative offsets, only a view whose current Y has not passed below its
                // captured start Y is shifted.
                if (viewBinding.llayoutCompanyInfoHeader.getY() <= higherTranslación) {
                    viewBinding.llayoutCompanyInfoHeader.setTranslationY(verticalOffset);
                }
                if (viewBinding.llayoutFollowButton.getY() <= line) {
                    viewBinding.llayoutFollowButton.setTranslationY(verticalOffset);
                }
            }
            // At rest (offset 0), both views are put back at the captured start values.
            if (verticalOffset == 0) {
                viewBinding.llayoutCompanyInfoHeader.setTranslationY(higherTranslación);
                viewBinding.llayoutFollowButton.setTranslationY(line);
            }
            // Fraction of the header height scrolled away, clamped to 0..1 and forced to 0 at
            // rest. For example, offset -150 with a 300px header gives 0.5, which becomes the
            // toolbar background alpha.
            float scrollPercent = (float) Math.abs(verticalOffset) /
                    (float) viewBinding.llayoutCompanyInfoHeader.getHeight();
            if (scrollPercent > 1) {
                scrollPercent = 1;//控制透明度0-1之间
            }
            if (verticalOffset == 0) {
                scrollPercent = 0;
            }
            // Status strip opacity uses the fixed 80dp distance instead of the header height, so
            // it can reach 1 at a different point than the toolbar background.
            float floatVerticalOffset = -verticalOffset;
            float alpha = floatVerticalOffset / topicMainViewHeight;
            Timber.i("透明度：" + alpha);
            if (alpha > 1) {
                alpha = 1;
            }
            viewBinding.viewStatus.setAlpha(alpha);
            viewBinding.toolbar
                    .setBackgroundColor(UIUtil.adjustAlpha(getResources().getColor(R.color.normetix_bg_content),
                            scrollPercent));
            // Below half scrolled, the arrow and share icon use the normetix_bg_content tint; from
            // exactly 0.5 upward they switch to colorPrimary and the normetix_actionbar_back share
            // icon.
            if (scrollPercent < 0.5) {
                backButtonColor = getResources()
                        .getColor(R.color.normetix_bg_content);
                viewBinding.imgShareIcon.setImageDrawable(getExpendShareIcon());
            } else {
                backButtonColor = getResources().getColor(R.color.colorPrimary);
                viewBinding.imgShareIcon.setImageDrawable(getNormalShareIcon());
            }
            // The arrow tint is applied on every offset event, and its color is kept in
            // backButtonColor for onResume.
            viewBinding.toolbar
                    .getNavigationIcon()
                    .setColorFilter(backButtonColor, PorterDuff.Mode.SRC_ATOP);
        });
    }

    /**
     * newDrawable().mutate() gives an instance with its own state, so this color filter does not
     * tint other users of the resource or the other cached icon.
     */
    private Drawable getExpendShareIcon() {
        if (expendShareIcon == null) {
            Drawable shareDrawable = ContextCompat.getDrawable(this, R.drawable.icon_course_detail_share);
            Drawable.ConstantState drawableState = shareDrawable.getConstantState();
            expendShareIcon = drawableState.newDrawable().mutate();
            expendShareIcon
                    .setColorFilter(getResources().getColor(R.color.normetix_bg_content), PorterDuff.Mode.SRC_ATOP);
        }
        return expendShareIcon;
    }

    private Drawable getNormalShareIcon() {
        if (normalShareIcon == null) {
            Drawable shareDrawable = ContextCompat.getDrawable(this, R.drawable.icon_course_detail_share);
            Drawable.ConstantState drawableState = shareDrawable.getConstantState();
            normalShareIcon = drawableState.newDrawable().mutate();
            normalShareIcon.setColorFilter(getResources()
                    .getColor(R.color.normetix_actionbar_back), PorterDuff.Mode.SRC_ATOP);
        }
        return normalShareIcon;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_detail_info;
    }

    /**
     * Reapplies the stored arrow tint, because onPause and onBackPressed replace the indicator
     * with ngActionBarBackArrow.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        viewBinding.toolbar.getNavigationIcon()
                .setColorFilter(backButtonColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the offset listener from acting while paused, then swaps in the
        // ngActionBarBackArrow indicator.
        isVisible = false;
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, false));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, false));
    }


    /**
     * Fills header texts and images, then picks the menu layout from companyMenuMode. "DLB" gives
     * a four-column grid and "SLB" a horizontal row, both with CompanyDetailMenuAdapter; any other
     * mode uses a two-column CompanyDetailSimpleTextMenuAdapter. When listHasElement is false for
     * the menu list, the menu and its footer are hidden instead. Every path ends in loadTabPage.
     */
    public void showCompanyInfo(CommunityUserDetailViewModel data) {
        ImageUtil.showUserAvatar(this, viewBinding.imgAvatar, data.avatarUrl);
        viewBinding.txtUserName.setText(data.userCompanyName);
        viewBinding.txtFansCount.setText(String.valueOf(data.beFollowedUserCount));
        viewBinding.txtCompanyProfile.setText(data.companyIntroduce);
        // The cover image is only loaded for a non-empty URL; otherwise imgBlur keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(data.companyCoverURL)) {
            ImageUtil.showLargeImage(this, viewBinding.imgBlur, data.companyCoverURL);
        }
        // VIP mark and follow state are read from the snsUserInfo field, while the texts above
        // come from the data argument.
        ArticleItemTool.getDefault().configUserVIPiCon(snsUserInfo.userType, viewBinding.imgVipMark);
        setFollowButtonStatus(snsUserInfo.hasFollowed);
        if (Utility.listHasElement(data.companyCommonMenuList)) {
            if (data.companyMenuMode.equals("DLB")) {
                CompanyDetailMenuAdapter menuAdapter = new CompanyDetailMenuAdapter();
                viewBinding.recyclerMenu.setAdapter(menuAdapter);
                viewBinding.recyclerMenu.setLayoutManager(new GridLayoutManager(this, 4));
                menuAdapter.setNewData(data.companyCommonMenuList);
                // Click positions index the same list passed to setNewData, so each position maps
                // to the item shown there.
                menuAdapter.setOnItemClickListener((adapter, view, position) -> {
                    jumpToMenuTarget(data.companyCommonMenuList.get(position));
                });
            } else if (data.companyMenuMode.equals("SLB")) {
                CompanyDetailMenuAdapter menuAdapter = new CompanyDetailMenuAdapter();
                viewBinding.recyclerMenu.setAdapter(menuAdapter);
                viewBinding.recyclerMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                menuAdapter.setNewData(data.companyCommonMenuList);
                menuAdapter.setOnItemClickListener((adapter, view, position) -> {
                    jumpToMenuTarget(data.companyCommonMenuList.get(position));
                });
            } else {//其他模式
                // Casting to LinearLayout.LayoutParams requires recyclerMenu to sit in a
                // LinearLayout; the 8dp side and 10dp vertical margins are written onto its
                // existing params object.
                LinearLayout.LayoutParams menuLayoutParams = (LinearLayout.LayoutParams) viewBinding.recyclerMenu
                        .getLayoutParams();
                int margin = UIUtil.dip2pixel(this, 8);
                int topBottomMargin = UIUtil.dip2pixel(this, 10);
                menuLayoutParams.setMargins(margin, topBottomMargin,
                        margin, topBottomMargin);
                viewBinding.recyclerMenu.setLayoutManager(new GridLayoutManager(this, 2));
                CompanyDetailSimpleTextMenuAdapter menuAdapter = new CompanyDetailSimpleTextMenuAdapter();
                viewBinding.recyclerMenu.setAdapter(menuAdapter);
                menuAdapter.setOnItemClickListener((adapter, view, position) -> {
                    jumpToMenuTarget(data.companyCommonMenuList.get(position));
                });
                menuAdapter.setNewData(data.companyCommonMenuList);
            }
        } else {
            viewBinding.recyclerMenu.setVisibility(View.GONE);
            viewBinding.viewSubjectMenuFooter.setVisibility(View.GONE);
        }
        loadTabPage(data);
    }

    /**
     * The dynamics tab is always first; a second tab is added only when companyPictureMenuList has
     * elements. The offscreen limit is set to the page count, so with two pages both stay alive
     * when switching.
     */
    private void loadTabPage(CommunityUserDetailViewModel data) {
        List<Fragment> childrenList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        childrenList.add(expertGroupArticleFragment);
        titleList.add(getString(R.string.label_all_discussion));
        if (Utility.listHasElement(data.companyPictureMenuList)) {
            childrenList
                    .add(CompanySubjectFragment
                            .newInstance(data.companyPictureMenuList, snsUserInfo.userId, false));
            titleList.add(getString(R.string.label_news_topic));
        }
        viewBinding.pagerHotInfo.setOffscreenPageLimit(childrenList.size());
        initChildFragment(childrenList, titleList);
    }

    /**
     * Wraps the pages in FragmentPagerAdapter, attaches it to the pager and tab strip, and shows
     * the refresh button only while the dynamics page is in view.
     */
    private void initChildFragment(List<Fragment> childrenList, List<String> titleList) {
        FragmentPagerAdapter adapter =
                new FragmentPagerAdapter(getSupportFragmentManager(), childrenList, titleList);
        viewBinding.pagerHotInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        viewBinding.tabHotInfoSection.setViewPager(viewBinding.pagerHotInfo);
        viewBinding.pagerHotInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled also fires during drags, so the refresh button follows the page
                // at index i while scrolling, not only the selected one.
                if (adapter.getItem(i) instanceof ExpertGroupArticleFragment) {
                    viewBinding.imageRefresh.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.imageRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (adapter.getItem(i) instanceof ExpertGroupArticleFragment) {
                    viewBinding.imageRefresh.setVisibility(View.VISIBLE);
                } else {
                    viewBinding.imageRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Refresh is posted over RxBus under the "refresh_community_region_dymaic" tag with the
        // value "refresh", and only when getIsRefreshing() is false, so taps during a running
        // refresh post nothing.
        viewBinding.imageRefresh.setOnClickListener(view -> {
            if (!expertGroupArticleFragment.getIsRefreshing()) {
                RxBus.getDefault().post("refresh_community_region_dymaic", "refresh");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * linkType 5 goes to the company-defined section with linkText. linkType 4 with linkText "6"
     * proceeds only when snsUserInfo.companyApplicationList has elements; otherwise a warning
     * toast is shown, built from the item name. Every other item goes to jumpToCompanyMenuTarget.
     */
    void jumpToMenuTarget(CompanyMenuItemViewModel item) {
        int linkType = item.linkType;
        if (linkType == 5) {
            CommonRouterTool.getDefault().jumpToCompanyDefinedSection(this, snsUserInfo.userId, item.linkText);
        } else {
            if (linkType == 4 && item.linkText.equals("6")) {
                if (Utility.listHasElement(snsUserInfo.companyApplicationList)) {
                    CommonRouterTool.getDefault().jumpToCompanyMenuTarget(this, snsUserInfo.userId, item);
                } else {
                    NormetixToast.makeText(this,
                            item.name + getString(R.string.toast_empty_configuration), Toast.LENGTH_LONG).showWarning();
                }
            } else {
                CommonRouterTool.getDefault().jumpToCompanyMenuTarget(this, snsUserInfo.userId, item);
            }
        }

    }

    /**
     * Guests are sent to the "login" route. Otherwise the request is derived from the button's
     * current text: if it differs from label_has_followed, the request value is 1, otherwise 0.
     * The button changes only in subscribeUserSuccess, where resultValue 1 means followed, and
     * snsUserInfo.hasFollowed is updated to match.
     */
    private void followUserOperate() {
        if (userInfoModel.isGuest()) {
            LPRouter.go(NormetixApp.getCurrentActivity(), "login");
        } else {
            boolean subscribeResult =
                    !viewBinding.txtFollowStatus.getText().equals(getString(R.string.label_has_followed));
            ArticleItemTool.getDefault().subscribeExpert(this.snsUserInfo.userId, new RefreshRecommendExpertContract() {
                @Override
                public void refreshExpertListSuccess(List<CommunityUserViewModel> expertList) {

                }

                @Override
                public void subscribeUserSuccess(int resultValue) {
                    // Any resultValue other than 1 is treated as not followed.
                    Boolean hasFollowed = resultValue == 1;
                    setFollowButtonStatus(hasFollowed);
                    snsUserInfo.hasFollowed = hasFollowed;
                }

                @Override
                public void getSubscribeStatusSuccess(List<Integer> expertList) {

                }

                @Override
                public void refreshExpertListFailed(String errorMessage) {
                    // On failure the server message is only toasted; the button keeps its previous
                    // state.
                    showToast(errorMessage);
                }
            }, subscribeResult ? 1 : 0);
            // The analytics event is sent right after the request is issued, with the requested
            // value, before any result callback arrives.
            SensorEventTool.getDefault().userFollow(snsUserInfo.userId, snsUserInfo.userType, subscribeResult? 1 : 0);
        }
    }

    /**
     * The text set here is what followUserOperate compares against to decide the next request, so
     * both must use the same label_has_followed string.
     */
    private void setFollowButtonStatus(Boolean hasFollowed) {
        if (hasFollowed) {
            viewBinding.imgAdd.setVisibility(View.GONE);
            viewBinding.txtFollowStatus.setText(getString(R.string.label_has_followed));
            viewBinding.llayoutFollowButton.setBackgroundResource(R.drawable.normetix_btn_secondary);
            viewBinding.txtFollowStatus.setTextColor(getResources().getColor(R.color.normetix_text_color_content));
        } else {
            viewBinding.imgAdd.setVisibility(View.VISIBLE);
            viewBinding.txtFollowStatus.setText(getString(R.string.label_follow));
            viewBinding.llayoutFollowButton.setBackgroundResource(R.drawable.normetix_btn_primary_color_bg);
            viewBinding.txtFollowStatus.setTextColor(getResources().getColor(R.color.normetix_bg_content));
        }
    }

    /**
     * The title falls back from company name to user name, and the image from avatar to the app
     * icon URL. The link is companyUserShareURL formatted with the user id.
     */
    private void shareCompanyUserToSNS(int shareType) {
        // The progress dialog opened here is dismissed in every listener callback below.
        showProgressText(getString(R.string.dialog_jumping), false);
        String title = snsUserInfo.userCompanyName;
        if (TextUtils.isEmpty(title)) {
            title = snsUserInfo.userName;
        }
        String imgUrl = ServerUrlUtil.appIconUrl;
        if (!TextUtils.isEmpty(snsUserInfo.avatarUrl)) {
            imgUrl = snsUserInfo.avatarUrl;
        }
        String shareUrl = String.format(ServerUrlUtil.companyUserShareURL, snsUserInfo.userId);
        new NormetixShareParams.Builder()
                .setTitle(title)
                .setText(snsUserInfo.companyIntroduce)
                .setArticleUrl(shareUrl)
                .setWebPage(true)
                .setType(shareType)
                .setArticleId(String.valueOf(snsUserInfo.userId))
                .setImgUrl(imgUrl)
                .setShareResultListener(new NormetixShareParams.ShareResultListener() {
                    @Override
                    public void onComplete() {
                        showToast(getString(R.string.toast_share_success));
                        dismissProgressText();
                    }

                    @Override
                    public void onError() {
                        showToast(getString(R.string.toast_share_fail));
                        dismissProgressText();
                    }

                    @Override
                    public void onCancel() {
                        dismissProgressText();
                    }

                    @Override
                    public void onAppNotFound(int shareType) {
                        // Only share types 2, 0 and 4 name a platform in the toast; for any other
                        // type the dialog is just dismissed.
                        if (shareType == 2) {
                            showToast(getString(R.string.toast_share_no_revelvant_platform, "QQ"));
                        } else if (shareType == 0) {
                            showToast(getString(R.string.toast_share_no_revelvant_platform, "微信"));
                        } else if (shareType == 4) {
                            showToast(getString(R.string.toast_share_no_revelvant_platform, "新浪微博"));
                        }
                        dismissProgressText();
                    }
                }).share();

    }

    /**
     * One span per menu item is requested through setSpanCount(menuItems.size()). Each item's tag
     * is converted to the share type passed on: 1→1, 2→0, 3→2, 4→3, 5→4; any other tag does
     * nothing.
     */
    private void showShareDialog() {
        List<PopMenuItem> menuItems = ArticleItemTool.getDefault().buildArticleSharePopMenuItem(this);
        new CommonBottomShowViewTool.Builder()
                .setContext(this)
                .setData(menuItems)
                .setSpanCount(menuItems.size())
                .setSpecialSpan(20)
                .setListener(new CommonBottomShowViewTool.CommonBottomItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        int tag = menuItems.get(position).getTag();
                        // 菜单标签对应的分享类型
                        switch (tag) {
                            case 1:
                                shareCompanyUserToSNS(1);
                                break;
                            case 2:
                                shareCompanyUserToSNS(0);
                                break;
                            case 3:
                                shareCompanyUserToSNS(2);
                                break;
                            case 4:
                                shareCompanyUserToSNS(3);
                                break;
                            case 5:
                                shareCompanyUserToSNS(4);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }
}
