/*
 * Drives an online course home screen: a swipe-to-refresh list whose adapter carries an inflated
 * course header (live-course card, web-class card, a speech list) and a footer, plus an optional
 * banner carousel inserted as the first header. onRefresh starts several presenter loads, and the
 * presenter answers through the NgCourseMainView callbacks, which fill mainViewModel, two course
 * lists and the header views. Each time either course list arrives, changeCourseAdapterData merges
 * both into the adapter. RxBus events, registered in onCreateViewInner and dropped in
 * onDestroyView, trigger reloads after login, category, location or class changes. Three timeout
 * flags set by presenter callbacks decide, through refreshTimeOutUI, whether the list or a
 * full-screen timeout panel is shown.
 */
package com.normetix.business.course.view.foronline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.cloudservice.tool.flutter.FlutterModuleTool;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.course.model.viewmodel.BisonOperationInnerModel;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryChangeRxBusModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgClassRouterModel;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.model.viewmodel.NgLiveCourseViewModel;
import com.normetix.business.course.presenter.NgCourseMainPresenter;
import com.normetix.business.course.tool.ClassInfoTool;
import com.normetix.business.course.tool.ScanQRCodeTool;
import com.normetix.business.course.view.adapter.NgCourseMainAdapter;
import com.normetix.business.databinding.FragmentNgCourseMainBinding;
import com.normetix.business.databinding.ViewNgCourseHeaderBinding;
import com.normetix.business.maintab.DoubleClickRefreshProtocal;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.user.view.adapter.ZhinongFinanceAdapter;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ListUtil;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * One class serves two modes, chosen by the bundle flag from newInstance: the normal tab with its
 * action bar, and countrySpeechMode, which hides the action bar, loads at once in onViewCreated
 * and skips the live course, the speech list and some interest-course loads.
 */
public class NgCourseMainFragment extends BaseFragment<FragmentNgCourseMainBinding> implements NgCourseMainView, DoubleClickRefreshProtocal,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read on every refresh and in most event handlers for guest state and user id, so injection
     * must have happened before onRefresh or any RxBus event runs.
     */
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    NgCourseMainPresenter presenter;
    /**
     * Keeps the automatic category picker in loadCourseCategoryList to at most one opening; only
     * logoutRefresh sets it back to false.
     */
    private boolean hasShowCategoryPage = false;
    private NgCourseMainAdapter adapter;
    private View footerView;
    private View headerView;
    /**
     * When arguments exist this is overwritten by the bundle value even if that key is missing, in
     * which case Bundle.getString yields null.
     */
    private String appCode = ServerUrlUtil.APP_CODE;
    private String appName = "";
    /**
     * Built lazily in receiveData when banners arrive, and removed and nulled when a response has
     * none; onRefresh and onDestroyView stop its autoplay while it is not INVISIBLE.
     */
    private NgCourseMainCarouseView bannerView;
    private ZhinongFinanceAdapter financeAdapter;
    /**
     * Set only from the arguments; gates the action bar, the live-course and speech loads and the
     * interest-course reload in several event handlers.
     */
    private boolean countrySpeechMode = false;
    /**
     * Once true, getCategoryList always sends the real user id, even while userInfoModel reports a
     * guest.
     */
    private boolean isUserSaveSuccess = false;
    /**
     * Read by loadCourseCategoryList; while true the automatic category picker is not opened.
     */
    private boolean isShowingNotication = false;
    private boolean hasShowNotification = false;
    /**
     * Toggled by the test switch in the action bar and passed to every recommended and interest
     * course load, so a change affects only loads made afterwards.
     */
    private boolean isTimeOutMode = false;
    private boolean isFirstLoadClassList = true;
    private boolean scanCodeSuccess = false;
    private boolean reLogin = false;
    /**
     * True between onResume and onPause, and also follows setUserVisibleHint.
     */
    private boolean isViewVisibleToUser = false;
    private int refreshClassItemCount = 0;
    /**
     * Each flag is set true by its own presenter timeout callback; of the three, only
     * isRecommendedCourseTimeOut is set back to false, by the two course-load callbacks.
     */
    private boolean isUserClassInfoTimeOut = false;
    private boolean isUserInterestCourseTimeOut = false;
    private boolean isRecommendedCourseTimeOut = false;


    private ViewNgCourseHeaderBinding ngCourseHeaderBinding;
    private static final String BUNDLE_COUNTRY_SPEECH_MODE = "bundle_country_speech_mode";
    private static final String BUNDLE_APP_CODE = "bundle_app_code";
    private static final String BUNDLE_APP_NAME = "bundle_app_name";
    /**
     * Deep copy of the latest category list; while null or empty, toUpdateUserInterest fetches
     * categories instead of opening the picker.
     */
    private List<CourseCategoryViewModel> allCategoryModels;
    /**
     * Selected category ids from the last category load or category-change event, passed to the
     * picker as the current selection.
     */
    private List<String> selectedCategoryIds;

    private static final String SPEECH_COUNTRY_MODE = "speech_country_mode";
    private static final int REQUEST_QR_CODE = 1;

    /**
     * Holds the banner list and live course shared between the receive callbacks and the click
     * handlers that read them later.
     */
    private NgCourseMainViewModel mainViewModel = new NgCourseMainViewModel();

    /**
     * The adapter always shows recommendCourseList first, then userInterestCourseList; each list
     * is replaced whole by its own callback.
     */
    private List<IRecommendCourse> recommendCourseList = new ArrayList<>();
    private List<IRecommendCourse> userInterestCourseList = new ArrayList<>();
    /**
     * Flattened courses of the type-1 section items currently shown, used only to find a clicked
     * course's position for analytics.
     */
    private List<CourseDetailInfoViewModel> sensorAllCourses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ng_course_main;
    }

    @InjectComponent(value = "CourseComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before anything else so the subscribers below can fire; paired with
        // unregister in onDestroyView.
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            countrySpeechMode = bundle.getBoolean(BUNDLE_COUNTRY_SPEECH_MODE);
            // Arguments are read before the adapter is built because the adapter takes appCode.
            appCode = bundle.getString(BUNDLE_APP_CODE);
            appName = bundle.getString(BUNDLE_APP_NAME);
        }
        adapter = new NgCourseMainAdapter(new ArrayList<>(), appCode);
        viewBinding.recyclerViewCourseMain.setAdapter(adapter);
        viewBinding.recyclerViewCourseMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewBinding.swipeLayout.setOnRefreshListener(this);
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // Separates list items with an 8dp gap painted in the window background color.
        viewBinding.recyclerViewCourseMain.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(getContext())
                .setOrientation(LinearLayout.VERTICAL)
                .setColor(getResources().getColor(R.color.normetix_bg_window))
                .setDeviderSpace(ValueUtil.dp2px(getContext(), 8))
                .build());
        // Must follow adapter creation, since it adds the header and footer to that adapter.
        initHeaderAndFooterView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @NonNull Bundle savedInstanceState) {
        if (!countrySpeechMode) {
            // 通过类型进行判断
            String type = AppTypeModel.getAppType();
            // These two app types get a primary-colored bar, a light text title showing appName
            // and the text-style choose, search and scan icons.
            if (type.equals(AppTypeModel.TYPE_XNY) || type.equals(AppTypeModel.TYPE_WNY)) {
                viewBinding.actionBar.courseActionFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                viewBinding.actionBar.imgToolbarTitle.setVisibility(View.GONE);
                viewBinding.actionBar.txtToolbarTitle.setVisibility(View.VISIBLE);
                viewBinding.actionBar.txtToolbarTitle.setTextColor(getResources().getColor(R.color.normetix_text_color_button_light));
                viewBinding.actionBar.txtToolbarTitle.setText(appName);

                viewBinding.actionBar.imageChoose.setImageResource(R.drawable.icon_xny_lesson_choose_text);
                viewBinding.actionBar.imageSearch.setImageResource(R.drawable.icon_xny_search_text);
                viewBinding.actionBar.imageQrCode.setImageResource(R.drawable.icon_xny_scan_code_text);
            } else if (type.equals(AppTypeModel.TYPE_YUNY)
                    || type.equals(AppTypeModel.TYPE_ZHENY)
                    || type.equals(AppTypeModel.TYPE_HEBEINY)
                    || type.equals(AppTypeModel.TYPE_LONGJIANGNY)
                    || type.equals(AppTypeModel.TYPE_SHANXINY)
                    || type.equals(AppTypeModel.TYPE_SICHUANNY)
                    || type.equals(AppTypeModel.TYPE_GUANGXI)
                    || type.equals(AppTypeModel.TYPE_GANSU)
                    || type.equals(AppTypeModel.TYPE_GUANGDONG)
                    || type.equals(AppTypeModel.TYPE_HUBEI)
                    || type.equals(AppTypeModel.TYPE_LEAGUE_OF_SISUAN)
                    || type.equals(AppTypeModel.TYPE_JILINNY)
                    || type.equals(AppTypeModel.TYPE_LIAONING)
                    || type.equals(AppTypeModel.TYPE_SHAANXI)
                    || type.equals(AppTypeModel.TYPE_YUNNAN)
                    || type.equals(AppTypeModel.TYPE_NINGXIA)
                    || type.equals(AppTypeModel.TYPE_VILLAGE)) {
                // These types keep the default bar colors and icons but swap the image title for
                // appName as text.
                viewBinding.actionBar.imgToolbarTitle.setVisibility(View.GONE);
                viewBinding.actionBar.txtToolbarTitle.setVisibility(View.VISIBLE);
                viewBinding.actionBar.txtToolbarTitle.setText(appName);
            } else {
                // Every other type keeps the image title and hides the text title.
                viewBinding.actionBar.imgToolbarTitle.setVisibility(View.VISIBLE);
                viewBinding.actionBar.txtToolbarTitle.setVisibility(View.GONE);
            }

            // The scan result comes back either through onActivityResult with REQUEST_QR_CODE or
            // through the scan_code_join_class_success bus event.
            viewBinding.actionBar.imageQrCode.setOnClickListener(view1 -> {
                ScanQRCodeTool.getDefault().scanQRCode();
            });
            viewBinding.actionBar.llayoutChooseCourse.setOnClickListener(view1 -> {
                toUpdateUserInterest();
            });
            viewBinding.actionBar.imageSearch.setOnClickListener(view1 -> {
                HashMap<String, Object> param = new HashMap<>();
                param.put("extra_code", appCode);
                LPRouter.go(getActivity(), "ng_course_search", param);
            });
            // The lambda parameter shadows the field, so this. is required for the assignment to
            // reach the field.
            viewBinding.actionBar.switchTest.setOnCheckedChangeListener((compoundButton, isTimeOutMode) -> {
                this.isTimeOutMode = isTimeOutMode;
            });
        } else {
            // In speech mode the whole action bar is hidden, so none of the listeners above are
            // attached.
            viewBinding.actionBar.courseActionFrame.setVisibility(View.GONE);
        }
        // Speech mode starts loading right away with a refresh and a category fetch; in normal
        // mode onViewCreated makes neither call.
        if (countrySpeechMode) {
            lazyLoad();
            getCategoryList();
        }
    }

    private void initHeaderAndFooterView() {
        // Inflated without a parent so the adapter can own it as a header view.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_ng_course_header, null);
        // 页眉使用DataBinding
        ngCourseHeaderBinding = DataBindingUtil.bind(headerView);
        // The web-class URL is built from the user id and the static ServerUrlUtil.APP_CODE, not
        // from the appCode field.
        ngCourseHeaderBinding.cardWebClass.setOnClickListener(v -> {
            HashMap<String, Object> params = new HashMap<>(1);
            WebViewParams webViewParams = new WebViewParams.Maker()
                    .setNeedPassport(false)
                    .setShowShareBtn(false)
                    .setUrl(ServerUrlUtil.getWebviewClassUrl(userInfoModel.getUserId(), ServerUrlUtil.APP_CODE))
                    .make();
            params.put("extra_data", webViewParams);
            LPRouter.go(getActivity(), "web_view", params);
        });
        ngCourseHeaderBinding.llayoutLiveCourse.setOnClickListener(v -> {
            // Clicks do nothing until the first live-course response; after that the model is
            // never null because loadRecentLiveCourseSuccess substitutes an empty one.
            if (mainViewModel.liveCourseModel == null) {
                return;
            }
            NgLiveCourseViewModel courseModel = new NgLiveCourseViewModel();
            courseModel.courseId = String.valueOf(mainViewModel.liveCourseModel.courseId);
            courseModel.lessonName = mainViewModel.liveCourseModel.title;
            // The teacher name is read back from the header text, so it carries the label prefix
            // added in loadRecentLiveCourseSuccess.
            courseModel.teacherName = ngCourseHeaderBinding.txtLiveGuest.getText().toString();
            courseModel.mediaUri = mainViewModel.liveCourseModel.mediaUri;
            courseModel.startTime = mainViewModel.liveCourseModel.startTime;
            courseModel.endTime = mainViewModel.liveCourseModel.endTime;
            courseModel.liveCourseTime = mainViewModel.liveCourseModel.liveCourseTime;
            courseModel.liveStatus = mainViewModel.liveCourseModel.liveCourseStatus;
            courseModel.mediaBackgroundImage = mainViewModel.liveCourseModel.largePicture;

            HashMap<String, Object> extraParam = new HashMap<>();
            extraParam.put("extra_data", courseModel);
            LPRouter.go(getActivity(), "ng_live_course", extraParam);
        });
        // Header goes in before the footer; the banner carousel is later put in front of this
        // header at index 0.
        adapter.addHeaderView(headerView);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_ng_course_footer, null);
        adapter.addFooterView(footerView);
        footerView.findViewById(R.id.txt_hobbit_select).setOnClickListener(view1 -> {
            toUpdateUserInterest();
        });
    }

    @Override
    protected void lazyLoad() {
        // The spinner shown here is cleared by noMoreData, receiveData or receiveDataError.
        viewBinding.swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Autoplay is stopped before the reload; receiveData restarts it when banners come back.
        if (bannerView != null && bannerView.getVisibility() != View.INVISIBLE) {
            bannerView.stopAutoPlay();
        }
        // Only the adapter's data list is emptied, so old courses disappear during the reload
        // while the header and footer views stay.
        if (adapter != null && Utility.listHasElement(adapter.getData())) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // 刷新课程banner
        presenter.loadNgCourseMainBannerInfo(appCode);
        // 刷新首次加载的推荐课
        presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
        // The live-course load is skipped in speech mode.
        if (!countrySpeechMode) {
            presenter.loadRecentLiveCourse(appCode);
        }
        // The speech list loads only for the TYPE_NGONLINE app type, a logged-in user and normal
        // mode.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_NGONLINE) && !userInfoModel.isGuest() && !countrySpeechMode) {
            presenter.loadCountrySpeech(appCode);
        }
        // Unlike onCategoryChange, this interest-course load is gated on guest state only, not on
        // countrySpeechMode.
        if (!userInfoModel.isGuest()) {
            presenter.loadInterestLesson(userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isVisible && reLogin && !countrySpeechMode) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the class layout every time the fragment resumes.
        ngCourseHeaderBinding.llayoutClass.setEnabled(true);
        isViewVisibleToUser = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisibleToUser = isVisibleToUser;
        if (isViewVisibleToUser) {
            // The Flutter module cache is cleared each time the fragment becomes visible, and
            // again in onDestroyView.
            FlutterModuleTool.getDefault().cleanCache();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isViewVisibleToUser = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops bus events from reaching views that no longer exist.
        RxBus.getDefault().unregister(this);
        if (bannerView != null && bannerView.getVisibility() != View.INVISIBLE) {
            bannerView.stopAutoPlay();
        }
        bannerView = null;
        financeAdapter = null;
        FlutterModuleTool.getDefault().cleanCache();
    }

    //region NgCourseMainView
    @Override
    public void noMoreData() {
        // Stops the spinner and re-enables swiping, the same as the success and error callbacks
        // do.
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveData(NgCourseMainViewModel viewModel) {
        // Stored so showBannerItemDetail can find a tapped item's position.
        mainViewModel.bannerList = viewModel.bannerList;
        if (!Utility.listHasElement(viewModel.bannerList)) {
            if (bannerView != null) {
                // A response without banners removes the carousel header; nulling the field makes
                // the next non-empty response build a fresh one.
                adapter.removeHeaderView(bannerView);
                bannerView = null;
            }
        } else {
            if (bannerView == null) {
                bannerView = new NgCourseMainCarouseView(getActivity());
                bannerView.setOnCarouselItemClickListener(
                        hotInfomationBannaerItemViewModel -> NgCourseMainFragment.this.showBannerItemDetail(hotInfomationBannaerItemViewModel));
                bannerView.setIndicatorPaddingBottom(-1);
                bannerView.setIndicatorSize(16, 2);
                bannerView.setIndicatorColor(R.color.normetix_ng_banner_indicator_normal, R.color.colorPrimary);
                // Inserted at header index 0 so the carousel sits above the course header added in
                // initHeaderAndFooterView.
                adapter.addHeaderView(bannerView, 0);
            }

            // Data is replaced on every response, and autoplay is restarted after onRefresh
            // stopped it.
            bannerView.setData(viewModel.bannerList);
            bannerView.startAutoPlay();
        }

        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
    }

    /**
     * 进入课程banner的详情
     */
    private void showBannerItemDetail(HotInfomationBannaerItemViewModel bannerItemViewModel) {
        CommonRouterTool.getDefault().jumpToTargetView(getContext(), bannerItemViewModel);
        // The reported position is 1-based: the third banner gives "3", and an item not in
        // bannerList gives indexOf -1 + 1 = "0".
        SensorEventTool.getDefault().tapCourseBanner(bannerItemViewModel, String.valueOf(mainViewModel.bannerList.indexOf(bannerItemViewModel) + 1));
    }

    @Override
    public void receiveDataError(String msg) {
        // Besides stopping the spinner, the error message is shown as a toast.
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        showToast(msg);
    }

    @CheckLogin
    private void toUpdateUserInterest() {
        SensorEventTool.getDefault().courseButtonClick("选课");
        if (Utility.listHasElement(allCategoryModels)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("extra_data", allCategoryModels);
            params.put("extra_select_course_category", selectedCategoryIds);
            // false marks a user-started opening; the automatic opening in loadCourseCategoryList
            // passes true.
            params.put("extra_type", false);
            params.put("extra_code", appCode);
            LPRouter.go(getContext(), "ng_course_category_select", params);
            // Replaces the activity transition with the bottom-dialog enter and exit animations.
            getActivity().overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        } else {
            showProgressText(getString(R.string.normetix_loading), false);
            getCategoryList();
        }
    }
    // endregion

    // region 扫描二维码相关
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_QR_CODE is handled, and a null Intent is ignored.
        if (requestCode == REQUEST_QR_CODE) {
            if (data != null) {
                String result = data.getStringExtra("result");
                ScanQRCodeTool.getDefault().handleQRCodeResult(result);
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("scan_code_join_class_success")
    })
    public void joinClassSuccess(String yunClassId) {
        // A refresh runs before the class page opens, so the list is reloaded when the user comes
        // back.
        dismissProgressText();
        scanCodeSuccess = true;
        onRefresh();
        NgClassRouterModel classModel = new NgClassRouterModel();
        // Integer.valueOf throws NumberFormatException if the event carries a non-numeric id.
        classModel.yunClassId = Integer.valueOf(yunClassId);
        // A class joined by scanning is opened with declareId 0 and APPROVED status as fixed
        // values.
        classModel.declareId = 0;
        classModel.status = "APPROVED";
        classModel.isShortVideoCourse = false;
        ClassInfoTool.getDefault().jumpToClassDetailPage(getContext(), classModel);
        SensorEventTool.getDefault().myTrainView("", yunClassId, "扫二维码");
    }
    // endregion扫描二维码相关

    // region CourseSelectMainView
    @Override
    public void loadCourseCategoryList(List<CourseCategoryViewModel> categoryModelList, List<String> categoryIds) {
        // Dismisses the progress text shown by toUpdateUserInterest whichever way this call ends.
        dismissProgressText();
        if (Utility.listHasElement(allCategoryModels)) {
            allCategoryModels.clear();
        }
        // A deep copy, so marking selections in allCategoryModels never touches the presenter's
        // list.
        allCategoryModels = ListUtil.deepCopyList(categoryModelList);
        // Opens the picker automatically only for a logged-in user with no selected ids, when it
        // has not been shown and no notification is showing; a new user with an empty selection
        // gets it once, with an empty selection list and extra_type true.
        if (!userInfoModel.isGuest() && !Utility.listHasElement(categoryIds) && !hasShowCategoryPage && !isShowingNotication) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("extra_data", allCategoryModels);
            params.put("extra_select_course_category", new ArrayList<>());
            params.put("extra_type", true);
            params.put("extra_code", appCode);
            LPRouter.go(getContext(), "ng_course_category_select", params);
            getActivity().overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            hasShowCategoryPage = true;
        } else {
            // 保证一定有去掉Tips
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_dialog_dismiss"));
        }
        // Saved after either branch, so a later manual picker opening sees these ids.
        selectedCategoryIds = categoryIds;
    }
    // endregion CourseSelectMainView

    // region NgCourseRecommendCourseMainView
    @Override
    public void loadAllKindsOfCourses(List<IRecommendCourse> courseInfoList) {
        // The interest list is replaced whole, then both lists are merged again.
        userInterestCourseList.clear();
        userInterestCourseList.addAll(courseInfoList);
        changeCourseAdapterData();
        isRecommendedCourseTimeOut = false;
    }

    @Override
    public void loadNgRecommendCourses(List<IRecommendCourse> recommendCourseList) {
        this.recommendCourseList.clear();
        this.recommendCourseList.addAll(recommendCourseList);
        changeCourseAdapterData();
        isRecommendedCourseTimeOut = false;
        // Of the two course callbacks, only this one refreshes the timeout UI after clearing the
        // recommended flag.
        refreshTimeOutUI();
    }

    /**
     * 合并数据刷新全课列表
     */
    private void changeCourseAdapterData() {
        // Rebuilds from both lists in a fixed order: 2 recommended and 3 interest items give 5
        // rows, with the recommended ones at positions 0 and 1.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        sensorAllCourses.clear();
        List<IRecommendCourse> courseInfoList = new ArrayList<>();
        courseInfoList.addAll(recommendCourseList);
        courseInfoList.addAll(userInterestCourseList);
        adapter.setNewData(courseInfoList);
        for (IRecommendCourse course : courseInfoList) {
            // Only section items of item type 1 add their courses to sensorAllCourses; other rows
            // are skipped.
            if (course instanceof NgCourseSectionItemViewModel && course.getItemType() == 1) {
                NgCourseSectionItemViewModel sectionItemViewModel = (NgCourseSectionItemViewModel) course;
                if (Utility.listHasElement(sectionItemViewModel.courseList)) {
                    sensorAllCourses.addAll(sectionItemViewModel.courseList);
                }
            }
        }
    }

    @Override
    public void loadRecentLiveCourseSuccess(CourseDetailInfoViewModel liveCourseModel) {
        // A null response becomes an empty model, so the header click guard passes and the empty
        // title hides the card.
        if (liveCourseModel == null) {
            liveCourseModel = new CourseDetailInfoViewModel();
        }
        mainViewModel.liveCourseModel = liveCourseModel;
        if (!TextUtils.isEmpty(liveCourseModel.title)) {
            ngCourseHeaderBinding.llayoutLiveCourse.setVisibility(View.VISIBLE);
            // 课程名字
            ngCourseHeaderBinding.txtLiveTitle.setText(liveCourseModel.title);
            // 课程时间
            ngCourseHeaderBinding.txtLiveTime.setText(liveCourseModel.liveCourseTime);
            // 直播状态
            switch (liveCourseModel.liveCourseStatus) {
                case 4:
                    ngCourseHeaderBinding.imageLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_pre_live));
                    break;
                case 7:
                    ngCourseHeaderBinding.imageLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_live_on));
                    break;
                case 8:
                    ngCourseHeaderBinding.imageLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_live_record));
                    break;
                default:
                    break;
            }
            // 老师
            if (Utility.listHasElement(liveCourseModel.teachers)) {
                // Nicknames are joined with "、" and the trailing one is cut: teachers A and B give
                // "A、B".
                String teacherStr = "";
                for (CourseDetailInfoViewModel.CourseTeacherViewModel teacherViewModel : liveCourseModel.teachers) {
                    teacherStr += teacherViewModel.nickname + "、";
                }
                if (liveCourseModel.teachers.size() > 0) {
                    teacherStr = teacherStr.substring(0, teacherStr.length() - 1);
                }
                // Shown as the teacher label, a colon and the joined names; the live-course click
                // later reads this full text.
                ngCourseHeaderBinding.txtLiveGuest.setText(getString(R.string.label_normal_teachers) + ":" + teacherStr);
            } else {
                ngCourseHeaderBinding.txtLiveGuest.setText("");
            }
        } else {
            ngCourseHeaderBinding.llayoutLiveCourse.setVisibility(View.GONE);

        }
    }
    // endregion NgCourseRecommendCourseMainView

    // region CountrySpeechVieww
    @Override
    public void loadCountrySpeechDataSuccess(List<CountrySpeechViewModel> countrySpeechDataSuccess) {
        if (Utility.listHasElement(countrySpeechDataSuccess)) {
            ngCourseHeaderBinding.recyclerBison.setVisibility(View.VISIBLE);
            // The adapter, layout manager and click listener are created once per view; later
            // responses only swap the data.
            if (financeAdapter == null) {
                financeAdapter = new ZhinongFinanceAdapter(12);
                ngCourseHeaderBinding.recyclerBison.setLayoutManager(new NoScrollLinearLayoutManager(getActivity()));
                ngCourseHeaderBinding.recyclerBison.setAdapter(financeAdapter);
                financeAdapter.setOnItemClickListener((adapter, view, position) -> {
                    // The item is read from the adapter at click time, so it reflects the latest
                    // setNewData.
                    CountrySpeechViewModel model = (CountrySpeechViewModel) financeAdapter.getData().get(position);
                    // Three infoType values are routed: 263 needs operationData JSON, 400 passes
                    // infoId as a web URL, 261 needs infoId as an integer course id; any other
                    // value does nothing.
                    if (model.infoType == 263) {
                        if (TextUtils.isEmpty(model.operationData)) {
                            showHUD(getString(R.string.toast_no_app_info), 0);
                        } else {
                            jumpToCountrySpeechPage(model.operationData);
                        }
                    } else if (model.infoType == 400) {
                        HashMap<String, Object> param = new HashMap<>(1);
                        WebViewParams webViewParams = new WebViewParams.Maker().setNeedPassport(false).setShowShareBtn(false).setUrl(model.infoId).make();
                        param.put("extra_data", webViewParams);
                        LPRouter.go(getActivity(), "web_view", param);
                    } else if (model.infoType == 261) {
                        // A non-integer infoId shows a configuration error and stops before
                        // parseInt could throw.
                        if (!StringUtil.canStringTransformToInteger(model.infoId)) {
                            showHUD(getString(R.string.toast_configuration_error), -1);
                            return;
                        }
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("extra_id", Integer.parseInt(model.infoId));
                        params.put("extra_code", 0);
                        params.put("extra_search_type", false);
                        LPRouter.go(getActivity(), "course_detail_2020", params);
                    }
                });
            }
            financeAdapter.setNewData(countrySpeechDataSuccess);
        } else {
            // An empty or null list hides the speech list but keeps the existing adapter for later
            // responses.
            ngCourseHeaderBinding.recyclerBison.setVisibility(View.GONE);
        }
    }
    // endregion CountrySpeechVieww

    // region 超时相关
    @Override
    public void userClassInfotimeout() {
        // Each timeout callback sets its own flag and lets refreshTimeOutUI pick the layout from
        // all three flags.
        isUserClassInfoTimeOut = true;
        refreshTimeOutUI();
    }

    @Override
    public void userInterestCourseTimeOut() {
        isUserInterestCourseTimeOut = true;
        refreshTimeOutUI();
    }

    @Override
    public void recommendedCourseTimeOut() {
        isRecommendedCourseTimeOut = true;
        refreshTimeOutUI();
    }

    /**
     * 决定按钮状态
     */
    private void refreshTimeOutUI() {
        // Three cases: only class info timed out hides the class layout and shows the web-class
        // card; all three timed out shows the full timeout panel; anything else, such as class
        // info and interest timed out but recommended not, hides the card and the panel and shows
        // the list.
        if (isUserClassInfoTimeOut && !isUserInterestCourseTimeOut && !isRecommendedCourseTimeOut) {
            ngCourseHeaderBinding.llayoutClass.setVisibility(View.GONE);
            ngCourseHeaderBinding.cardWebClass.setVisibility(View.VISIBLE);
            viewBinding.recyclerViewCourseMain.setVisibility(View.VISIBLE);
            viewBinding.llayoutAllTimeOut.setVisibility(View.GONE);
        } else if (isUserClassInfoTimeOut && isUserInterestCourseTimeOut && isRecommendedCourseTimeOut) {
            ngCourseHeaderBinding.llayoutClass.setVisibility(View.GONE);
            ngCourseHeaderBinding.cardWebClass.setVisibility(View.GONE);
            viewBinding.recyclerViewCourseMain.setVisibility(View.GONE);
            viewBinding.llayoutAllTimeOut.setVisibility(View.VISIBLE);
            // These listeners are attached only once this all-timeout branch has run, and are set
            // again on each later run.
            viewBinding.cardWebClass.setOnClickListener(v -> {
                HashMap<String, Object> params = new HashMap<>(1);
                WebViewParams webViewParams = new WebViewParams.Maker()
                        .setShowToolBar(true)
                        .setNeedPassport(false)
                        .setShowShareBtn(false)
                        .setUrl(ServerUrlUtil.getWebviewClassUrl(userInfoModel.getUserId(), ServerUrlUtil.APP_CODE)).make();
                params.put("extra_data", webViewParams);
                LPRouter.go(getActivity(), "web_view", params);
            });
            // Retry shows the spinner and runs a full refresh.
            viewBinding.llayoutRefreshPage.setOnClickListener(view1 -> {
                viewBinding.swipeLayout.setRefreshing(true);
                onRefresh();
            });
        } else {
            ngCourseHeaderBinding.cardWebClass.setVisibility(View.GONE);
            viewBinding.llayoutAllTimeOut.setVisibility(View.GONE);
            viewBinding.recyclerViewCourseMain.setVisibility(View.VISIBLE);
        }
    }
    // endregion 超时相关

    private void jumpToCountrySpeechPage(String operationData) {
        // Gson throws JsonSyntaxException on malformed operationData; only the parsed appCode is
        // passed on.
        BisonOperationInnerModel bisonOperationInnerModel = new Gson().fromJson(operationData, BisonOperationInnerModel.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_data", bisonOperationInnerModel.appCode);
        LPRouter.go(getContext(), "country_speech", params);
    }

    //region Rxbus 相关
    /**
     * 接收刷新推荐课表的回调
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("course_course_category_change")
    })
    public void onCategoryChange(CourseCategoryChangeRxBusModel rxBusModel) {
        if (rxBusModel != null) {
            // The new selection is stored first, then the list is cleared and categories and
            // courses are reloaded for it.
            selectedCategoryIds = rxBusModel.selectedCagegoryIds;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getCategoryList();
            // Recommendations are reloaded for everyone; interest courses only for logged-in users
            // outside speech mode.
            presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
            if (!userInfoModel.isGuest() && !countrySpeechMode) {
                presenter.loadInterestLesson(userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("user_location_changed")
    })
    public void onUserLocationChanged(LocationModel locationModel) {
        // Ignored while the list is empty, so a location change before the first load triggers no
        // extra requests.
        if (locationModel == null || !Utility.listHasElement(adapter.getData())) {
            return;
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // 刷新课程banner
        presenter.loadNgCourseMainBannerInfo(appCode);
        // 刷新首次加载的推荐课
        presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
        if (!countrySpeechMode) {
            presenter.loadRecentLiveCourse(appCode);
        }
        if (!userInfoModel.isGuest() && !countrySpeechMode) {
            presenter.loadInterestLesson(userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("rx_login_state_change")
    })
    public void logoutRefresh(LoginEvent event) {
        // Only events whose state is 1 are handled; both course lists are cleared so a later merge
        // cannot bring back old interest courses.
        if (event.getState() == 1) {
            userInterestCourseList.clear();
            recommendCourseList.clear();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // Only recommendations are reloaded here; the speech list and class views are hidden
            // instead.
            presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
            ngCourseHeaderBinding.recyclerBison.setVisibility(View.GONE);
            ngCourseHeaderBinding.llayoutClass.setVisibility(View.GONE);
            ngCourseHeaderBinding.recyclerViewClassInfo.setVisibility(View.GONE);
            // 退出登录将此值复原
            hasShowCategoryPage = false;
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("user_info_query_success")})
    public void userInfoQuerySuccess(UserInfoModel userInfoModel) {
        // The parameter shadows the field, so the user id below is read through
        // this.userInfoModel.
        if (userInfoModel != null) {
            reLogin = true;
            // Clearing the cached categories makes the next toUpdateUserInterest fetch them again
            // for this user.
            if (Utility.listHasElement(allCategoryModels)) {
                allCategoryModels.clear();
            }
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
            if (!countrySpeechMode) {
                presenter.loadInterestLesson(this.userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
            }
            if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_NGONLINE) && !countrySpeechMode) {
                presenter.loadCountrySpeech(appCode);
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh_ng_course_main")
    })
    public void refreshPage(String refreshPage) {
        // An empty payload is ignored; any other value refreshes the page like a double tap.
        if (TextUtils.isEmpty(refreshPage)) {
            return;
        }
        doubleClickRefresh();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("edu_user_save_success")
    })
    public void eduUserSaveSuccess(String code) {
        // Only the exact string "success" sets the flag.
        if (TextUtils.isEmpty(code) || !code.equals("success")) {
            return;
        }
        isUserSaveSuccess = true;
    }

    // 首次登陆成功 检测用户是否有感兴趣的课程分类
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("course_insterest_selector_dialog_show")
    })
    public void startUpShowCourseInsterestSelector(String showPage) {
        // The payload is not read; any event starts a category fetch, whose callback may open the
        // picker.
        getCategoryList();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("course_list_click")})
    public void courseListClick(HashMap<String, Object> paramMap) {
        if (paramMap != null) {
            CourseDetailInfoViewModel courseDetailInfoViewModel = (CourseDetailInfoViewModel) paramMap.get("extra_data");
            // Stays -1 when no match is found, so the reported position becomes 0.
            int listIndex = -1;
            if (Utility.listHasElement(sensorAllCourses)) {
                for (CourseDetailInfoViewModel temp : sensorAllCourses) {
                    // Matches by courseId; the first match's index is reported 1-based, so the
                    // second flattened course gives 2.
                    if (temp.courseId == courseDetailInfoViewModel.courseId) {
                        listIndex = sensorAllCourses.indexOf(temp);
                        break;
                    }
                }
            }
            SensorEventTool.getDefault().courseListClick(String.valueOf(courseDetailInfoViewModel.courseId), courseDetailInfoViewModel.title, listIndex + 1, courseDetailInfoViewModel.categoryFirstName, courseDetailInfoViewModel.categoryName);
        }
    }
    // endregion Rxbus 相关

    // region ClassViewNew
    /**
     * 申请加入填报之后
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("apply_join_declare_class_success")
    })
    public void applyJoinDeclareClassSuccess(String successState) {
        // Any non-empty payload triggers a full refresh.
        if (TextUtils.isEmpty(successState)) {
            return;
        }
        onRefresh();
    }

    /**
     * 填报时候数据填报完毕
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("declare_status_submit_success")
    })
    public void declareStatusSubmitSuccess(String isSuccess) {
        // Any non-empty payload triggers a full refresh.
        if (TextUtils.isEmpty(isSuccess)) {
            return;
        }
        onRefresh();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh_all_class_item")
    })
    public void refreshAllClassItem(HashMap<String, Object> paramMap) {
        if (paramMap != null) {
            List classListLocalViewModelList = (List) paramMap.get("extra_data");
        }
    }
    // endregion ClassViewNew

    private void getCategoryList() {
        // Guests are sent as user id 0 unless isUserSaveSuccess is set, in which case the real id
        // is sent.
        if (isUserSaveSuccess) {
            presenter.getCategoryList(userInfoModel.getUserId(), appCode);
        } else {
            presenter.getCategoryList(userInfoModel.isGuest() ? 0 : userInfoModel.getUserId(), appCode);
        }
    }

    private String buildInterestIds(List<String> categoryIds) {
        // Joins the ids with commas and marks each matching child category in allCategoryModels as
        // selected; ids "3" and "5" give "3,5". allCategoryModels must be loaded when the list is
        // non-empty.
        String categoryGroupID = "";
        if (Utility.listHasElement(categoryIds)) {
            for (String str : categoryIds) {
                categoryGroupID += str + ",";
            }
            for (String id : categoryIds) {
                for (CourseCategoryViewModel courseCategoryViewModel : allCategoryModels) {
                    if (courseCategoryViewModel.getChildCategoryModels().size() > 0) {
                        for (CourseCategoryViewModel interestionModel : courseCategoryViewModel.getChildCategoryModels()) {
                            if (interestionModel.getCategoryId().equals(id)) {
                                interestionModel.isSelect = true;
                            }
                        }
                    }
                }
            }
            if (categoryIds.size() > 1) {
                categoryGroupID = categoryGroupID.substring(0, categoryGroupID.length() - 1);
            }
        }
        return categoryGroupID;
    }

    @Override
    public void doubleClickRefresh() {
        // A double tap on the tab does the same as lazyLoad: show the spinner and refresh.
        lazyLoad();
    }

    public static NgCourseMainFragment newInstance(String newToolCode, String appName, Boolean isSpeechCountryMode) {
        // Packs the mode flag, app code and app name into the arguments that onCreateViewInner
        // reads back.
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_COUNTRY_SPEECH_MODE, isSpeechCountryMode);
        bundle.putString(BUNDLE_APP_CODE, newToolCode);
        bundle.putString(BUNDLE_APP_NAME, appName);
        NgCourseMainFragment fragment = new NgCourseMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
