/*
 * Hosts the app's main tabbed screen: a pager of tab fragments driven by a bottom bar, with a
 * floating button that opens a posting menu, device location lookup, orientation reporting and
 * exit-on-double-back. Subclasses supply the tab items, the fragments and the tab-select handling;
 * onCreateSubView sets up the window, broadcasts and orientation listener, and the first onResume
 * then runs configPageAndPermission, which leads to configPageFragments where the pager, event-bus
 * subscriber, location service and version check are started. Location results flow from the
 * location listener through sendLocationInfo and two asynchronous database lookups, and end as an
 * event posted on the "rx_location_info" tag. Login changes arrive both as local broadcasts and as
 * event-bus events, and both paths end in loginStateChange or cancelBottomTabSelect, which move
 * the bottom bar.
 */
package com.normetix.business.maintab;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.OrientationEvent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.UserCreditEventViewModel;
import com.normetix.business.cloudservice.tool.AppUpdateConfigTool;
import com.normetix.business.cloudservice.tool.UserCreditTool;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.view.CommunityMainFragment;
import com.normetix.business.course.view.foronline.NgCourseMainFragment;
import com.normetix.business.databinding.ActivityMainTabBaseBinding;
import com.normetix.business.location.model.LocationInfoEventModel;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.maintab.tool.TabModuleTool;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.tool.CertifyInfoTool;
import com.normetix.business.shortvideo.view.UserCertifyStatusDialog;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.GannyUserFragment;
import com.normetix.business.user.view.NgUserInfoFragment;
import com.normetix.common.CommonBottomShowViewTool;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.utils.ACache;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.TimeFormatUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.bottombar.BottomBar;
import com.normetix.common.view.bottombar.BottomBarTab;
import com.normetix.common.view.bottombar.OnTabReselectListener;
import com.normetix.common.view.byeburgernavigationview.ByeBurgerBottomBehavior;
import com.normetix.common.view.jdselector.DataProvider;
import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.common.view.popview.PopMenuItem;
import com.normetix.dbutil.LocationDBFactory;
import com.normetix.dbutil.model.CityModel;
import com.normetix.dbutil.model.CountyModel;
import com.normetix.dbutil.model.ProvinceModel;
import com.normetix.service.LocationService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.badgeview.Badge;

import timber.log.Timber;

/**
 * Abstract base for the main tab screen; layout references cached in onCreateSubView are used by
 * later methods, so those methods assume onCreateSubView has already run.
 */
public abstract class MainTabBaseActivity extends BaseActivity<ActivityMainTabBaseBinding> {
    /**
     * Cached layout params of the bottom bar; setScrollingBehaviorEnabled attaches or removes the
     * hide-on-scroll behavior through this object.
     */
    private CoordinatorLayout.LayoutParams bottomBarParams;
    private AppBarLayout.LayoutParams titleBarParams;
    private FragmentPagerAdapter adapter;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 makes the first
     * press always show the hint.
     */
    private long exitTime = 0;
    /**
     * The behavior read from the layout in onCreateSubView, kept so it can be attached again after
     * setScrollingBehaviorEnabled(false) removed it.
     */
    private ByeBurgerBottomBehavior bottomBehavior;
    /**
     * Last tab actually moved to by transToNormalTab; cancelBottomTabSelect returns the bar to
     * this index.
     */
    private int lastSelectedTabIndex = 0;
    /**
     * Tab most recently requested through transToTab, recorded before any login check so a later
     * login success (state 0) can move to it.
     */
    private int targetTabIndex = 0;
    private AppUpdateConfigTool appUpdateTool;
    private final UserLoginStateReceiver loginStateReceiver = new UserLoginStateReceiver();
    private final LayoutBehaviorReceiver layoutBehaviorReceiver = new LayoutBehaviorReceiver();
    private MainTabRxBuxSubscribeObject rxBuxSubscribeObject;
    /**
     * Guards configPageAndPermission so it runs only on the first onResume of this activity
     * instance.
     */
    private Boolean isInited = false;
    private LocationService locationService;
    /**
     * Names from the latest location fix; they are kept in fields because the city and county
     * lookups finish later in separate callbacks that still need them.
     */
    private String bdLocationCountryName = "";
    private String bdLocationCityName = "";
    private String bdLocationProviceName = "";
    private String bdLocationRegionName = "";
    /**
     * Province and city rows found for the latest fix; countyDataReceiver reads their codes when
     * it builds the success event, so they must be set before the county lookup starts.
     */
    private ProvinceModel bdLocationProvinceModel = null;
    private CityModel bdLocationCityModel = null;
    private OrientationEventListener orientationEventListener;
    /**
     * Last orientation posted on the bus; -1 matches neither orientation constant, so the first
     * valid sensor reading always produces an event.
     */
    private int currentOrientation = -1;
    private SDKReceiver mReceiver;

    private Badge badge = null;

    /**
     * Called by the bottom bar's tab-select listener installed in configPageFragments with the id
     * of the selected tab.
     */
    protected abstract void selectTabItem(@IdRes int menuItemId);

    /**
     * Called once from onCreateSubView to fill the bottom bar before the pager exists.
     */
    protected abstract void setTabItems();

    /**
     * Returns the pager fragments; the page listener reads the bottom-bar tab at the same position
     * as the page, so the list order is expected to match the tab order.
     */
    protected abstract List<Fragment> initTabs();

    /**
     * Receives fixes from the location service; a null fix or one with type 167 is reported to
     * fragments as "location_gps_fail", anything else goes through sendLocationInfo.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == 167) {
                notificateFragmentLocationEvent(new LocationInfoEventModel.Builder()
                        .setMessage("location_gps_fail")
                        .build());
            } else {
                sendLocationInfo(location);
            }
        }
    };

    /**
     * Prepares the window and broadcasts; the pager and location are not set up here but later,
     * from the first onResume.
     */
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        // Lets content lay out under the status bar; updateViewPagerMarginTop can push the pager
        // back down when needed.
        setFullScreen();
        // These casts assume the bottom bar sits in a CoordinatorLayout with a
        // ByeBurgerBottomBehavior, and the title layout sits in an AppBarLayout.
        bottomBarParams = (CoordinatorLayout.LayoutParams) viewBinding.bottomBar.getLayoutParams();
        titleBarParams = (AppBarLayout.LayoutParams) viewBinding.llayoutAppbarLayout.getLayoutParams();
        bottomBehavior = (ByeBurgerBottomBehavior) bottomBarParams.getBehavior();

        // 隐藏标题栏控件
        viewBinding.toolbar.setVisibility(View.GONE);
        viewBinding.toolbar.setBackgroundColor(NormetixApp.primaryColor());
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // 登录状态变更广播
        filter.addAction("rx_login_state_change");
        // 取消登录广播（用户在登录页面返回，不登录时调用）
        filter.addAction("rx_login_cancel");
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach it; both receivers are unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginStateReceiver, filter);
        // 底栏显示状态广播
        IntentFilter layoutFilter = new IntentFilter();
        layoutFilter.addAction("main_tab_bar_show");
        LocalBroadcastManager.getInstance(this).registerReceiver(layoutBehaviorReceiver, layoutFilter);
        // 配置底栏
        setTabItems();

        // Every sensor update is passed on; sendOrientationChangedEvent reduces it to portrait or
        // landscape and posts only on a change.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int rotation) {
                sendOrientationChangedEvent(rotation);
            }
        };

        // The listener is only enabled when the device can report orientation; otherwise no
        // orientation events are ever posted.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }

        // 推送签到积分事件
        UserCreditTool.getDefault().pushUserCreditEvent(new UserCreditEventViewModel
                .Builder()
                .setEventCode("CHECK_IN")
                .build());

    }

    /**
     * Lets the bottom bar store its own state alongside the activity's saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.bottomBar.onSaveInstanceState();
    }

    /**
     * Page setup is done here rather than in onCreateSubView, and only once, because it may show a
     * permission prompt and progress text over the visible activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isInited) {
            configPageAndPermission();
            isInited = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Releases everything registered during setup: update listener, bus subscriber, both local
     * receivers, the system receiver and the orientation listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appUpdateTool != null) {
            appUpdateTool.setUpdateListener(null);
        }

        if (rxBuxSubscribeObject != null) {
            RxBus.getDefault().unregister(rxBuxSubscribeObject);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginStateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(layoutBehaviorReceiver);

        // The system receiver is registered only in configPageFragments and may already have been
        // removed by getLocationSuccess; unregistering it twice throws IllegalArgumentException,
        // which is caught and logged.
        try {
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Timber.e("注销通知注册出错，忽略");
        }
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * Stops location updates whenever the activity leaves the screen; configPageFragments runs
     * only once, so this class does not start the service again on a later resume.
     */
    @Override
    protected void onStop() {
        destroyLocationService();
        super.onStop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_tab_base;
    }

    protected Toolbar getToolbar() {
        return this.viewBinding.toolbar;
    }

    protected BottomBar getBottomBar() {
        return this.viewBinding.bottomBar;
    }

    protected FrameLayout getTitleBehaviorLayout() {
        return this.viewBinding.flayoutTitleBehavior;
    }

    protected FloatingActionButton getFAB() {
        return viewBinding.fab;
    }

    /**
     * @return true: 需要初始化定位服务
     * false: 不需要初始化定位服务
     */
    protected Boolean enableLocationService() {
        return true;
    }

    /**
     * Consumes every back key press, so the activity is never finished by the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 将回退事件交给视频控件处理，避免出现回退到 activity 后依然播放视频的问题
            boolean handleBackPressEvent = Jzvd.backPress();
            // 底部弹框展示中，应该交给弹框处理
            boolean keyboardShow = CommonBottomShowViewTool.isDialogShowing();
            // 不处理返回事件交给 activty
            if (!handleBackPressEvent && !keyboardShow) {
                // Double-press exit: a press more than 2000 ms after the last hint shows the hint
                // and resets the timer; for example presses at 0 ms and 1500 ms exit, while
                // presses at 0 ms and 2500 ms only show the hint twice.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    showToast(getString(R.string.toast_hint_exit_app));
                    exitTime = System.currentTimeMillis();
                } else {
                    // Finishes every activity in this task and then ends the process.
                    finishAffinity();
                    System.exit(0);
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // targetTabIndex 将要跳转的页卡 Index
    protected void transToTab(int targetTabIndex, Boolean isUserTab) {
        // 释放所有视频
        Jzvd.releaseAllVideos();
        this.targetTabIndex = targetTabIndex;

        if (isUserTab) {
            // The user tab goes through the @CheckLogin path; targetTabIndex was stored above, so
            // loginStateChange can finish the move after a login.
            this.transToUserTab(targetTabIndex);
        } else {
            transToNormalTab(targetTabIndex);
        }
    }

    // 跳转页卡
    private void transToNormalTab(int selectIndex) {
        viewBinding.pagerMainTab.setCurrentItem(selectIndex, false);
        lastSelectedTabIndex = selectIndex;
    }

    @CheckLogin
    private void transToUserTab(int selectIndex) {
        transToNormalTab(selectIndex);
    }

    /**
     * true attaches the hide-on-scroll bar behavior and makes the title bar scroll away, reappear
     * on any upward scroll and snap; false detaches the behavior and clears the flags so both bars
     * stay fixed.
     */
    protected void setScrollingBehaviorEnabled(Boolean enabled) {
        if (enabled) {
            bottomBarParams.setBehavior(bottomBehavior);
            titleBarParams.setScrollFlags(
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            bottomBarParams.setBehavior(null);
            titleBarParams.setScrollFlags(0);
        }
    }

    /**
     * Clears the badge on the user tab by feeding a zero count through the same path as the
     * "refresh_message_box" event; it does nothing before configPageFragments has created the
     * subscriber.
     */
    protected void clearMessageBoxTips() {
        if (rxBuxSubscribeObject != null) {
            rxBuxSubscribeObject.refreshBottomBarMessageTips("0");
        }
    }

    /**
     * 检查用户的位置信息是否已初始化，如果为空，则提示用户设置
     */
    @Deprecated
    private void checkFarmerInfo() {
        // When either the province or the region of the farmer profile is empty the user is sent
        // to the location update page; otherwise the industry location is cached with the profile
        // names and empty codes.
        UserInfoTool.newInstance().loadFarmerProfile(new UserInfoTool.FarmerProfileListener() {
            @Override
            public void loadFarmerProfileSuccess(FarmerProfileViewModel farmerProfile) {
                if (TextUtils.isEmpty(farmerProfile.industryProvince)
                        || TextUtils.isEmpty(farmerProfile.industryRegion)) {
                    // 位置信息为空，跳转更新位置
                    LPRouter.go(NormetixApp.getAppComponent().getApplication(), "pro_farmer_location_update");
                } else {
                    // 位置信息不为空，更新缓存
                    LocationModel location = new LocationModel();
                    location.setProvince(new LocationModel.AreaItem(0, "", farmerProfile.industryProvince, ""));
                    location.setCity(new LocationModel.AreaItem(0, "", farmerProfile.industryCity, ""));
                    location.setCounty(new LocationModel.AreaItem(0, "", farmerProfile.industryRegion, ""));
                    NormetixApp.getAppComponent().getUserInfo().setIndustryLocation(location);
                }
            }

            @Override
            public void loadFarmerProfileFailure(String error) {
                showToast(error);
            }
        });
    }

    /**
     * 自动检测新版本
     */
    private void checkNewVersion() {
        if (appUpdateTool == null) {
            appUpdateTool = AppUpdateConfigTool.newInstance();
        }
        appUpdateTool.checkUpdate(NormetixApp.getAppComponent().getApplication(), false);
    }

    /**
     * 初始化定位sdk
     */
    private void initLocationService() {
        locationService = new LocationService(getApplicationContext());
        //注册监听
        locationService.registerListener(locationListener);
        //设置定位参数
        locationService.setLocationOption(locationService.getOption());
        //开启定位
        locationService.start();
    }

    /**
     * 发送当前的定位信息
     *
     * @param location
     */
    private void sendLocationInfo(BDLocation location) {
        bdLocationCountryName = location.getCountry();
        bdLocationCityName = location.getCity();
        bdLocationProviceName = location.getProvince();
        bdLocationRegionName = location.getDistrict();

        LocationModel defaultLocation = ServerUrlUtil.defaultLocation;

        if (defaultLocation == null) {
            NormetixApp.getAppComponent().getUserInfo().setUserDeviceCountryName(bdLocationCountryName);
            NormetixApp.getAppComponent().getUserInfo().setUserDeviceProvinceName(bdLocationProviceName);
            NormetixApp.getAppComponent().getUserInfo().setUserDeviceCityName(bdLocationCityName);
            NormetixApp.getAppComponent().getUserInfo().setUserDeviceCountyName(bdLocationRegionName);
        } else {

            String countryName = bdLocationCountryName;
            String proviceName = bdLocationProviceName;
            String cityName = bdLocationCityName;
            String regionName = bdLocationRegionName;

            // 判断默认地区与所处地区是否同省份
            if (!defaultLocation.getProvince().areaName.equals(bdLocationProviceName)) {
                proviceName = ServerUrlUtil.defaultLocation.getProvince().areaName;
                cityName = "";
                regionName = "";
            } else {
                // Same province and the default city has a code: the default city is saved and the
                // county cleared. Without a city code, the default city and county are used only
                // when the default county has a code and its name differs from the device
                // district; otherwise the device names stay.
                if (!TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getCity().areaCode)) {
                    cityName = ServerUrlUtil.defaultLocation.getCity().areaName;
                    regionName = "";
                } else {
                    if (!TextUtils.isEmpty(ServerUrlUtil.defaultLocation.getCounty().areaCode) && !ServerUrlUtil.defaultLocation.getCounty().areaName.equals(bdLocationRegionName)) {
                        cityName = ServerUrlUtil.defaultLocation.getCity().areaName;
                        regionName = ServerUrlUtil.defaultLocation.getCounty().areaName;
                    }
                }
            }

            NormetixApp.getAppComponent().getUserInfo().setUserDeviceCountryName(countryName);
            NormetixApp.getAppComponent().getUserInfo().setUserDeviceProvinceName(proviceName);
            NormetixApp.getAppComponent().getUserInfo().setUserDeviceCityName(cityName);
            NormetixApp.getAppComponent().getUserInfo().setUserDeviceCountyName(regionName);
        }

        // Only the device's own province name is looked up, not the adjusted default, so the event
        // sent later describes where the device actually is.
        bdLocationProvinceModel = LocationDBFactory.getProvinceByName(bdLocationProviceName);
        if (bdLocationProvinceModel == null) {
            // An unknown province ends the chain here with a failure event and no city lookup.
            notificateFragmentLocationEvent(new LocationInfoEventModel.Builder()
                    .setMessage("location_gps_fail")
                    .build());
            return;
        }

        // 获取城市信息
        LocationTool.newInstance().getCityByProvinceIdAndCityName(
                bdLocationProvinceModel.realmGet$provinceId(),
                bdLocationCityName,
                cityDataReceiver
        );
    }

    /**
     * Second step: takes the first matching city row, keeps it for the final event and looks up
     * the county by the device district name; an empty result or null first row ends with a
     * failure event.
     */
    private DataProvider.DataReceiver cityDataReceiver = new DataProvider.DataReceiver() {
        @Override
        public void send(List<ISelectAble> result) {
            if (!Utility.listHasElement(result) || result.get(0) == null) {
                notificateFragmentLocationEvent(new LocationInfoEventModel.Builder()
                        .setMessage("location_gps_fail")
                        .build());
                return;
            }

            bdLocationCityModel = (CityModel) result.get(0);

            // 获取地区信息
            LocationTool.newInstance().getCountyByCityIdAndCountyName(
                    bdLocationCityModel.realmGet$cityId(),
                    bdLocationRegionName,
                    countyDataReceiver
            );
        }
    };

    /**
     * Last step: on a county match it posts "location_gps_change" with the device names and the
     * codes from the province, city and county rows; no match posts a failure event instead.
     */
    private DataProvider.DataReceiver countyDataReceiver = result -> {
        if (!Utility.listHasElement(result) || result.get(0) == null) {
            notificateFragmentLocationEvent(new LocationInfoEventModel.Builder()
                    .setMessage("location_gps_fail")
                    .build());
            return;
        }

        CountyModel bdLocationCountyModel = (CountyModel) result.get(0);

        notificateFragmentLocationEvent(new LocationInfoEventModel.Builder()
                .setMessage("location_gps_change")
                .setProviceName(bdLocationProviceName)
                .setCityName(bdLocationCityName)
                .setCountyName(bdLocationRegionName)
                .setProviceCode(bdLocationProvinceModel.getProvinceCode())
                .setCityCode(bdLocationCityModel.getCityCode())
                .setCountyCode(bdLocationCountyModel.getCountyCode())
                .build());
    };

    /**
     * 通知各个 Fragment 定位结果
     *
     * @param locationOkEvent
     */
    protected void notificateFragmentLocationEvent(LocationInfoEventModel locationOkEvent) {
        RxBus.getDefault().post("rx_location_info", locationOkEvent);
    }

    /**
     * 在社区发帖
     */
    @CheckLogin
    public void showPostTypeMenu() {
        // 配置弹出菜单，并自动展示
        List<PopMenuItem> list = ArticleItemTool.getDefault().buildCommunityPopMenuItem(this);

        new CommonBottomShowViewTool.Builder()
                .setContext(this)
                .setData(list)
                .setSpecialSpan(20)
                .setSpanCount(5)
                .setListener(new CommonBottomShowViewTool.CommonBottomItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // 发布一个点击埋点事件
                        String tabName;
                        // The click is tracked with the name of the current bottom tab, sent as
                        // "首页" or "社区" for those two tabs and as an empty string for any other.
                        if (TabModuleTool.getDefault().getBottomTabName().equals(getString(R.string.tab_bottom_bar_home))) {
                            tabName = "首页";
                        } else if (TabModuleTool.getDefault().getBottomTabName().equals(getString(R.string.tab_bottom_bar_community))) {
                            tabName = "社区";
                        } else {
                            tabName = "";
                        }
                        SensorEventTool.getDefault().publishClick(tabName);
                        // 当所点击的item的tag大于0时，作为帖子类型处理
                        PopMenuItem item = list.get(position);
                        // A positive tag is a post type: tag 51 goes to the certification check,
                        // and any other tag opens the article editor with that type, post mode 11
                        // and the current user id.
                        if (item.getTag() > 0) {
                            if (item.getTag() == 51) {
                                analyzeUserCertifyInfo();
                            } else {
                                CommunityArticlePostViewModel viewModel = new CommunityArticlePostViewModel();
                                viewModel.postType = item.getTag();
                                viewModel.postMode = 11;
                                viewModel.userID = NormetixApp.getAppComponent().getUserInfo().getUserId();
                                Map<String, Object> param = new HashMap<>(1);
                                param.put("extra_data", viewModel);
                                param.put("extra_id", 0);
                                param.put("extra_is_special_cloumn", true);
                                LPRouter.go(NormetixApp.getCurrentActivity(), "community_post_article", param);
                            }
                        } else {
                            //形象进度 服务日志
                            if (item.getTitle().equals(getString(R.string.label_post_service_log))) {
                                Map<String, Object> param = new HashMap<>();
                                param.put("extra_type", 2);
                                LPRouter.go(NormetixApp.getCurrentActivity(), "agricultural_condition_add", param);
                            } else if (item.getTitle().equals(getString(R.string.label_post_report))) {
                                Map<String, Object> param = new HashMap<>();
                                param.put("extra_type", 1);
                                // 跳转
                                LPRouter.go(NormetixApp.getCurrentActivity(), "agricultural_condition_add", param);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * 页面fragment设置及定位相关
     */
    private void configPageFragments() {
        viewBinding.bottomBar.setOnTabSelectListener(MainTabBaseActivity.this::selectTabItem);

        viewBinding.fab.setOnClickListener(v -> {
            showPostTypeMenu();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The subscriber is created here, so until this runs clearMessageBoxTips and the reselect
        // handler find it null and skip the badge update.
        rxBuxSubscribeObject = new MainTabRxBuxSubscribeObject();
        RxBus.getDefault().register(rxBuxSubscribeObject);

        List<Fragment> mFragments = initTabs();
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        viewBinding.pagerMainTab.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewBinding.pagerMainTab.setOffscreenPageLimit(4);
        viewBinding.pagerMainTab.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Tracks the tab and updates the module tool: home and community tabs first copy any
            // saved module value, then store their tab name, module and 1-based position (position
            // 2 gives "3"); any other tab clears the value.
            @Override
            public void onPageSelected(int position) {
                // 发布一个当前页卡页面埋点事件
                SensorEventTool.getDefault().tabClick(getTabNameInChinese(viewBinding.bottomBar.getTabAtPosition(position).getTitle()));
                // 检测当前的标签类型,并填充模块管理器
                if (viewBinding.bottomBar.getTabAtPosition(position).getTitle().equals(getString(R.string.tab_bottom_bar_home))
                        || viewBinding.bottomBar.getTabAtPosition(position).getTitle().equals(getString(R.string.tab_bottom_bar_community))) {
                    // 存在需要保留的模块值时，复制该值
                    if (!TextUtils.isEmpty(TabModuleTool.getDefault().getCopyName())) {
                        TabModuleTool.getDefault().copyValue();
                    }
                    if (viewBinding.bottomBar.getTabAtPosition(position).getTitle().equals(getString(R.string.tab_bottom_bar_community))){
                        TabModuleTool.getDefault().setValue(getString(R.string.tab_bottom_bar_community),"","",String.valueOf(position+1));
                        SensorEventTool.getDefault().modelClick();
                    }
                    if (viewBinding.bottomBar.getTabAtPosition(position).getTitle().equals(getString(R.string.tab_bottom_bar_home))){
                        TabModuleTool.getDefault().setValue(getString(R.string.tab_bottom_bar_home),TabModuleTool.getDefault().getModuleNameWithBottomTab(getString(R.string.tab_bottom_bar_home)),"",String.valueOf(position+1));
                    }

                } else {
                    TabModuleTool.getDefault().clearValue();
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // 配置bottomBarTab选中变化埋点
        SensorEventTool.getDefault().tabClick(getTabNameInChinese(viewBinding.bottomBar.getTabAtPosition(0).getTitle()));
        viewBinding.bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(int tabId) {
                if (adapter.getCurrentFragment() != null) {
                    if (adapter.getCurrentFragment() instanceof BaseHomeFragment) {
                        RxBus.getDefault().post("refresh_home_page", "homeRefresh");
                        RxBus.getDefault().post("refresh_ng_home_page", "ngHomeRefresh");
                    } else if (adapter.getCurrentFragment() instanceof CommunityMainFragment) {
                        RxBus.getDefault().post("refresh_community_page", "communityRefresh");
                    } else if (adapter.getCurrentFragment() instanceof NgCourseMainFragment) {
                        RxBus.getDefault().post("refresh_ng_course_main", "ngCourseMainRefresh");
                    } else if (adapter.getCurrentFragment() instanceof NgUserInfoFragment) {
                        if (rxBuxSubscribeObject != null) {
                            rxBuxSubscribeObject.refreshBottomBarMessageTips("0");
                        }
                    } else if (adapter.getCurrentFragment() instanceof GannyUserFragment) {
                        if (rxBuxSubscribeObject != null) {
                            rxBuxSubscribeObject.refreshBottomBarMessageTips("0");
                        }
                    }
                }
            }
        });
        // 定位SDK初始化，并进行定位

        if (enableLocationService()){
            initLocationService();
        }

        // 注册用于接收百度API认证事件的广播接收者
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);

        checkNewVersion();
    }

    /**
     * Shows blocking progress text while the location permission is requested; pages are
     * configured whether it is granted or refused, so the prompt never blocks the screen.
     */
    private void checkLocationPermission() {
        showProgressText(getString(R.string.toast_initializing), false);
        PermissionTool.requestLocationPermission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                dismissProgressText();
                configPageFragments();
            }

            @Override
            public void getPermissionFailed() {
                dismissProgressText();
                configPageFragments();
            }
        });
    }

    /**
     * 每天首次进入时申请定位权限，否则直接配置页面
     */
    private void configPageAndPermission() {
        //缓存一份位置信息
        LocationTool.getDefault().cacheLocationInfo();
        ACache aCache = ACache.get(this);
        String checkLocationStatus = getClass().getSimpleName() + "checkLocationPermission";

        // A missing or older date means today's first entry, so today's date is stored before
        // asking; on a later entry the same day the pages are configured directly.
        if (!TimeFormatUtil.formatToYYYYHMDD(new Date()).equals(aCache.getAsString(checkLocationStatus))){
            aCache.put(checkLocationStatus, TimeFormatUtil.formatToYYYYHMDD(new Date()));
            checkLocationPermission();
        } else {
            configPageFragments();
        }
    }

    /**
     * Results are passed on to the fragment on screen once the pager has been set up; before that
     * only the superclass handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (adapter != null) {
            adapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Event-bus subscriber registered in configPageFragments and unregistered in onDestroy; every
     * handler runs on the main thread because it touches views.
     */
    public class MainTabRxBuxSubscribeObject {
        // 更新用户登录状态
        @Subscribe(tags = @Tag("rx_login_state_change"), thread = EventThread.MAIN_THREAD)
        public void loginStateChangeEvent(LoginEvent event) {
            loginStateChange(event);
        }

        // 用户取消登录事件
        @Subscribe(tags = @Tag("rx_login_cancel"), thread = EventThread.MAIN_THREAD)
        public void cancelBottomTabSelectEvent(LoginEvent event) {
            cancelBottomTabSelect(event);
        }

        // 获取地址位置
        @Subscribe(tags = @Tag("rx_get_location_success"), thread = EventThread.MAIN_THREAD)
        public void getLocationSuccessEvent(String str) {
            getLocationSuccess(str);
        }

        /**
         * Any positive unread count shows a badge of 1 on the user tab rather than the number, and
         * zero or a negative count removes it; empty text is ignored and non-numeric text makes
         * Integer.valueOf throw.
         */
        @Subscribe(tags = @Tag("refresh_message_box"), thread = EventThread.MAIN_THREAD)
        public void refreshBottomBarMessageTips(String unReadCount) {
            if (!TextUtils.isEmpty(unReadCount)) {
                int count = Integer.valueOf(unReadCount);
                BottomBarTab messageBar = viewBinding.bottomBar.getTabWithId(R.id.tab_bar_item_user);
                if (count > 0) {
                    messageBar.setBadgeCount(1);
                    messageBar.setBadgeBackgroundColor(getResources().getColor(R.color.normetix_text_color_warning));
                } else {
                    messageBar.setBadgeCount(0);
                }
            }
        }

        /**
         *  接收需要登录事件
         * @param noNeedLogin
         */
        @Subscribe(tags = @Tag("push_need_login"), thread = EventThread.MAIN_THREAD)
        public void pushNeedLogin(String noNeedLogin) {
            // Any non-empty payload selects the last tab, which is taken to be the user tab.
            if (!TextUtils.isEmpty(noNeedLogin)) {
                // 打开最后一个页卡（「我的」模块）
                viewBinding.bottomBar.selectTabAtPosition(viewBinding.bottomBar.getTabCount() - 1);
            }
        }
    }



    /**
     * Local-broadcast path for login changes; it feeds the same methods as the event-bus
     * subscriber.
     */
    class UserLoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 没有 action 时不做任何操作
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("rx_login_state_change")) {
                // The state is read from an int extra keyed by the action name and defaults to 0
                // when missing, which loginStateChange handles as a successful login.
                loginStateChange(new LoginEvent(intent.getIntExtra("rx_login_state_change", 0), ""));
            } else if (intent.getAction().equals("rx_login_cancel")) {
                cancelBottomTabSelect(null);
            }
        }
    }

    /**
     * Reacts to "main_tab_bar_show" only while the scrolling behavior is attached to the bottom
     * bar.
     */
    class LayoutBehaviorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 没有 action 时不做任何操作
            if (intent.getAction() == null) {
                return;
            }

            if (intent.getAction().equals("main_tab_bar_show") && bottomBarParams.getBehavior() != null) {
                intent.getBooleanExtra("main_tab_bar_show", true);
            }
        }
    }

    /**
     * @param event
     */
    public void loginStateChange(LoginEvent event) {
        // State 0 completes the tab move requested before login; state 1 selects the last tab when
        // the message is "注销" and the first tab otherwise; other states change nothing.
        if (event.getState() == 0) {
            transToNormalTab(targetTabIndex);
        } else if (event.getState() == 1) {
            // 注销时选中最后一个页卡，否则返回首页
            if (event.getMsg().equals("注销")) {
                viewBinding.bottomBar.selectTabAtPosition(viewBinding.bottomBar.getTabCount()-1);
            } else {
                viewBinding.bottomBar.selectTabAtPosition(0);
            }
        }
    }

    /**
     * 在登录页面取消登录时回调
     */
    public void cancelBottomTabSelect(LoginEvent event) {
        // 回到上一次选中的页卡
        viewBinding.bottomBar.selectTabAtPosition(lastSelectedTabIndex, false);
    }

    /**
     * Only the payload "get" has an effect: the login receiver and SDK receiver are removed and
     * location is stopped, as the fix is no longer needed.
     */
    public void getLocationSuccess(String str) {
        if (str.equals("get")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(loginStateReceiver);
            try {
                unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                Timber.e("注销通知注册出错，忽略");
            }
            destroyLocationService();
        }
    }

    /**
     * 销毁定位sdk
     */
    private void destroyLocationService() {
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
            locationService = null;
        }
    }

    /**
     * 接收定位 SDK 广播的 Broadcast Receiver
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            Timber.e("action: " + s);
        }
    }

    /**
     * -1 is the unknown orientation and is skipped; readings from 45 to 135 and from 225 to 315
     * degrees count as landscape and the rest as portrait, so 90 and 300 give landscape while 10
     * and 180 give portrait.
     */
    private void sendOrientationChangedEvent(int rotation) {
        if (rotation == -1) {
            return;
        }
        OrientationEvent event = new OrientationEvent();
        if ((rotation <= 315 && rotation >= 45) && (rotation <= 135 || rotation >= 225)) {
            event.orientation = OrientationEvent.LANDSCAPE;
        } else {
            event.orientation = OrientationEvent.PORTRAIT;
        }

        // 如果横竖屏的状态发生了变化，发送通知
        if (event.orientation != currentOrientation) {
            currentOrientation = event.orientation;
            RxBus.getDefault().post("orientation_changed", event);
        }

    }

    /**
     * 查询用户的认证信息，如果没有认证信息，给用户提示，如果已经认证，进入上传视频的页面
     */
    final void analyzeUserCertifyInfo() {
        CertifyInfoTool.newInstance().queryCertifyInfo(
                NormetixApp.getAppComponent().getUserInfo().getUserId(),
                this::analyzeUserInfoSuccess
        );
    }

    /**
     * 查询用户的认证信息，如果没有认证信息，给用户提示，如果已经认证，进入上传视频的页面
     */
    public void analyzeUserInfoSuccess(CertifyViewModel viewModel) {
        if (viewModel.personal == null || TextUtils.isEmpty(viewModel.personal.certifyStatus)) {
            // 没有个人认证的数据，说明没有进行认证
            UserCertifyStatusDialog.getDefault().showNotStartedDialog(MainTabBaseActivity.this, null);
            // 判断当前是否在审核中
        } else if (viewModel.personal.certifyStatus.equals("WAIT_APPROVE")) {
            UserCertifyStatusDialog.getDefault().showWaitApproveDialog(MainTabBaseActivity.this, null);
        } else if (viewModel.personal.certifyStatus.equals("REJECTED")) {
            // 审核被驳回，显示驳回原因
            UserCertifyStatusDialog.getDefault().showUserRejectedDialog(MainTabBaseActivity.this, viewModel.personal.rejectReason, () -> {
                // 点击重新认证，通过认证的流程进入认证
                Map<String, Object> params = new HashMap<>();
                params.put("extra_data", viewModel.personal);
                LPRouter.go(MainTabBaseActivity.this, "personal_certify_authorize", params);
            });
        } else {
            // 已认证，申请存储权限后选择视频上传
            new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            // 初始化相册
                            Album.video(this)
                                    .singleChoice()
                                    .camera(true)
                                    .columnCount(3)
                                    .widget(Widget.newLightBuilder(this)
                                            .bucketItemCheckSelector(getResources().getColor(R.color.normetix_text_color_title),
                                                    getResources().getColor(R.color.colorPrimary))
                                            .statusBarColor(getResources().getColor(R.color.normetix_bg_content))
                                            .toolBarColor(getResources().getColor(R.color.normetix_bg_content))
                                            .build())
                                    .onResult(result -> {
                                        if (Utility.listHasElement(result)) {
                                            Map<String, Object> params = new HashMap<>();
                                            params.put("extra_data", result.get(0).getPath());
                                            params.put("extra_id", String.valueOf(result.get(0).getAddDate()));
                                            LPRouter.go(this, "video_upload", params);
                                        }
                                    })
                                    .start();
                        }
                    });
        }
    }

    /**
     * Maps a tab title, compared against the localized tab strings, to the fixed Chinese name used
     * in analytics; an unrecognized title returns an empty string.
     */
    private String getTabNameInChinese(String name) {
        if (name.equals(getString(R.string.tab_bottom_bar_home))) {
            return "首页";
        } else if (name.equals(getString(R.string.tab_bottom_bar_lanmei_answer))) {
            return "互动问答";
        } else if (name.equals(getString(R.string.tab_bottom_bar_user))) {
            return "我的";
        } else if (name.equals(getString(R.string.tab_bottom_bar_study_ngonline))) {
            return "课堂";
        } else if (name.equals(getString(R.string.tab_bottom_bar_community))) {
            return "社区";
        } else if (name.equals(getString(R.string.tab_bottom_bar_study))) {
            return "学习";
        } else if (name.equals(getString(R.string.tab_bottom_bar_agriculture_service))) {
            return "农技服务";
        } else if (name.equals(getString(R.string.tab_bottom_bar_question))) {
            return "问答";
        } else if (name.equals(getString(R.string.tab_bottom_bar_discovery))) {
            return "发现";
        } else {
            return "";
        }
    }

    /**
     * From API 21 the decor view is asked to lay content out behind the status bar; on API 20 only
     * the translucent-status flag is set on the window attributes.
     */
    private void setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        } else if (Build.VERSION.SDK_INT >= 20) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * 修改viewpager的margin,用来适配有些页面需要全屏的时候顶部有statusbar的情况
     */
    protected void updateViewPagerMarginTop(boolean needStatusBar) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewBinding.pagerMainTab.getLayoutParams();
        layoutParams.topMargin = needStatusBar?0:ValueUtil.getStatusBarHeight(this);
        viewBinding.pagerMainTab.setLayoutParams(layoutParams);
    }
}
