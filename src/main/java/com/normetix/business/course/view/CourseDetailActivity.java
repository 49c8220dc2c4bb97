/*
 * Shows one course's detail screen. It asks the presenter for the course, and when the data
 * arrives it builds three tabs, picks the first lesson and sends it to video, slide, web or live
 * handling in the header view. A single operate button gets its meaning from courseOperateAction,
 * which is reset each time a lesson starts and read when the button is tapped. When the user has
 * not joined, the intended step is parked in nextOperateAction and resumed in joinCourseSuccess.
 * Countdown timers drive the one-minute paid-video preview and the wait before a live lesson
 * opens, while lifecycle callbacks and phone-call events start and stop lesson study-time
 * recording.
 */
package com.normetix.business.course.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import cn.jzvd.Jzvd;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.PhoneCallStateViewModel;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.community.view.adapter.SharePopUpAdapter;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.course.model.viewmodel.CourseLiveParameter;
import com.normetix.business.course.model.viewmodel.StudentLiveParameter;
import com.normetix.business.course.presenter.CourseDetailPresenter;
import com.normetix.business.databinding.ActivityCourseInfoDetailBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.statistical.tool.AppTimeRecodUtil;
import com.normetix.common.RxBus;
import com.normetix.common.UserBehaviorLogTool;
import com.normetix.common.scrollableLayoutFragment.ScrollableFragmentPageAdapter;
import com.normetix.common.utils.ACache;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.share.NormetixShareParams;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class CourseDetailActivity extends BaseActivity<ActivityCourseInfoDetailBinding> implements CourseDetailInfoView {

    private final String TITLE_START_LIVE = "开启直播";
    private final String TITLE_JOIN_COURSE = "加入学习";
    private final String TITLE_EVALUATION = "我要评价";

    /**
     * Filled by the router binding and then overwritten in onCreateSubView when the intent carries
     * a positive "extra_id".
     */
    @Extra("extra_id") public int courseId;
    @Inject CourseDetailPresenter presenter;

    private CourseDetailHeaderView headerView;
    private CourseDetailInfoViewModel courseDetailInfo;
    private CourseLessonViewModel currentLesson;
    /**
     * Handed to the header view on resume, pause and destroy, and when a phone rings, so its
     * sensor hookup follows the screen's lifecycle.
     */
    SensorManager sensorManager;
    /**
     * Holds either a LiveLessonCountDownTimer, started as soon as it is built, or a
     * VideoLessonCountDownTimer, started only when the player reports it is ready. Every lesson
     * start and onDestroy cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * startAndRecordLesson also sets -1, which falls into the switch default in
     * operateCourseButtonAction, so a tap does nothing until a lesson handler picks a real action.
     */
    private int courseOperateAction = 0;    // 0. 加入学习，1. 开启直播，2. 进入互动，3. 预约直播，4. 预约未开，5. 评价
    private int intentCourseId;
    /** 点击加入学习之后的下一步操作，-1. 无，2. 进入学生直播，3. 预约直播，5. 评价，6. 观看回放 */
    private int nextOperateAction = -1;
    /**
     * Set only when a call rings while this screen is subscribed, so that OFFHOOK and IDLE stop
     * and restart lesson timing only for that call. onResume and onPause clear it so a stale ring
     * does not act later.
     */
    private Boolean isActionFromPhoneCall = false;

    /**
     * Becomes true once course data has arrived; it is passed to the header view when the activity
     * is destroyed.
     */
    private boolean getVideoSuccess = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_info_detail;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Binds the @Extra fields first, because courseId is read right after this.
        RouterConfig.bindLPRouter(this);
        setTitle("");
        // Registration enables the lesson-change, phone-call and login subscribers below; it is
        // paired with unregister in onDestroy.
        RxBus.getDefault().register(this);

        // A value of 0 or less keeps whatever the router binding put into courseId.
        intentCourseId = getIntent().getIntExtra("extra_id", 0);
        if (intentCourseId > 0) {
            this.courseId = intentCourseId;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // With the limit at 2, all three tab pages stay alive while the user switches between
        // them.
        viewBinding.viewPager.setOffscreenPageLimit(2);
        headerView = new CourseDetailHeaderView(this);
        // The header gets the course id before any lesson can be played in it.
        headerView.setCourseId(this.courseId);
        headerView.setPlayerStateChangedListener(this.playerStateChangedListener);
        viewBinding.flayoutHeaderView.addView(headerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        viewBinding.btnCourseOperation.setOnClickListener(view -> {
            operateCourseButtonAction();
        });
        viewBinding.llayoutShare.setOnClickListener(view -> {
            shareCourseAction();
        });
        viewBinding.llayoutFavorite.setOnClickListener(view -> {
            favoriteCourse();
        });
        // courseDetailInfo has not been set at this point, so the favorite control starts in the
        // unfavorited state until receiveData updates it.
        setFavoriteMenuViewStatus(courseDetailInfo != null && courseDetailInfo.userFavorited);
        // Shows a blocking progress text; the presenter answers through receiveData or
        // receiveDataError, and both dismiss it.
        loadCourseDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        headerView.activityResume(sensorManager);
        // Restarts study-time recording for the lesson already chosen; onPause ends it with
        // recordLessonEnd.
        if (this.currentLesson != null) {
            AppTimeRecodUtil.getDefault().recordLessonStart(String.valueOf(this.courseId), currentLesson.id);
        }

        // A ring seen before the user left should not make a later OFFHOOK or IDLE act on timing
        // after returning.
        if (isActionFromPhoneCall) {
            isActionFromPhoneCall = false;
        }

        // 埋点需要
        UserBehaviorLogTool.getDefault().trackTime(true, "watchPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timing is ended on every pause, whether or not a lesson was being recorded.
        AppTimeRecodUtil.getDefault().recordLessonEnd();
        headerView.activityPause(sensorManager);
        if (isActionFromPhoneCall) {
            isActionFromPhoneCall = false;
        }
        // 埋点需要
        UserBehaviorLogTool.getDefault().addProperties("subjectID",this.courseId)
                .addProperties("watchingPage", "课程详情")
                .trackTime(false, "watchPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The header is torn down before unregistering from the event bus.
        headerView.activityDestroy(sensorManager, getVideoSuccess);
        RxBus.getDefault().unregister(this);
        // Cancelling here stops pending ticks from touching headerView after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the video player consumed the back press itself, and
        // then the activity stays open.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Subscribe(tags = {@Tag("rx_phone_call_state")}, thread = EventThread.MAIN_THREAD)
    public void phoneCallStateChanged(PhoneCallStateViewModel viewModel) {
        switch (viewModel.state) {
            case TelephonyManager.CALL_STATE_IDLE:
                if (isActionFromPhoneCall) {
                    if (this.currentLesson != null) {
                        AppTimeRecodUtil.getDefault().recordLessonStart(String.valueOf(this.courseId), currentLesson.id);

                        // 埋点需要
                        UserBehaviorLogTool.getDefault().trackTime(true, "watchPage");
                    }
                    isActionFromPhoneCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                isActionFromPhoneCall = true;
                headerView.activityPause(sensorManager);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (isActionFromPhoneCall) {
                    AppTimeRecodUtil.getDefault().recordLessonEnd();
                    // 埋点需要
                    UserBehaviorLogTool.getDefault().addProperties("subjectID",this.courseId)
                            .addProperties("watchingPage", "课程详情")
                            .trackTime(false, "watchPage");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Also called when a login event with state 0 arrives, so the course is reloaded with the new
     * user's role.
     */
    private void loadCourseDetail() {
        showProgressText(getResources().getString(R.string.txt_loading), false);
        presenter.loadCourseInfo(this.courseId);
    }

    /**
     * Builds the indicator from the given titles. An empty or null array returns early and leaves
     * the tab layout without a navigator.
     */
    private void configTabLayout(final String[] tabTitleArray) {
        if (tabTitleArray == null || tabTitleArray.length == 0) {
            return;
        }
        viewBinding.courseTabLayout.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitleArray[position]);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.normetix_text_color_subtitle));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // Tapping a title moves the pager to the same position, so titles and pages must
                // share their order.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    viewBinding.viewPager.setCurrentItem(position);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                indicator.setLineHeight(UIUtil.dip2pixel(CourseDetailActivity.this, 1));
                return indicator;
            }
        });
        viewBinding.courseTabLayout.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A divider with a 60dp intrinsic width, shown only between titles, spaces neighbouring
        // tabs 60dp apart.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2pixel(CourseDetailActivity.this, 60);
            }
        });
        // Binding keeps the indicator in step when the pager is swiped.
        ViewPagerHelper.bind(viewBinding.courseTabLayout, viewBinding.viewPager);
    }

    private void initScrollViewPage() {
        // Runs only once: a later receiveData, for example after a reload on login, keeps the
        // existing adapter and tabs.
        if (viewBinding.viewPager.getAdapter() != null && viewBinding.viewPager.getAdapter().getCount() > 0) {
            return;
        }
        // The tab titles are taken from the item names, so the tabs always match the page order.
        List<ScrollableFragmentPageAdapter.Item> items = items(this.getApplicationContext());
        ScrollableFragmentPageAdapter pagerAdapter = new ScrollableFragmentPageAdapter(getSupportFragmentManager(), items);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        final String[] tabTitleArray = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            tabTitleArray[i] = items.get(i).getName();
        }
        configTabLayout(tabTitleArray);
    }

    /**
     * Three pages in a fixed order: details, evaluations and chapters. The details and chapters
     * suppliers read courseDetailInfo when they are invoked, so it must be set first. The
     * evaluation fragment is built right away, and its action goes through evalutionCourse, which
     * may join the course first.
     */
    private List<ScrollableFragmentPageAdapter.Item> items(Context context) {
        List<ScrollableFragmentPageAdapter.Item> items = new ArrayList<>(3);
        items.add(new ScrollableFragmentPageAdapter.Item("详情", () -> CourseInfoFragment.newInstance(this.courseDetailInfo)));
        CourseInfoEvaluationFragment infoEvaluationFragment = CourseInfoEvaluationFragment.newInstance(this.courseId);
        infoEvaluationFragment.setEvalutionActionListener(() -> evalutionCourse());
        items.add(new ScrollableFragmentPageAdapter.Item(getString(R.string.label_evaluate), () -> infoEvaluationFragment));
        items.add(new ScrollableFragmentPageAdapter.Item("章节", () -> CourseChapterFragment.newInstance(this.courseDetailInfo.lessons)));
        return items;
    }

    @Override
    public void receiveData(CourseDetailInfoViewModel courseDetailInfo) {
        dismissProgressText();
        this.courseDetailInfo = courseDetailInfo;
        initScrollViewPage();
        getVideoSuccess = true;


        headerView.setBackgroundImage(this.courseDetailInfo.largePicture);
        setFavoriteMenuViewStatus(this.courseDetailInfo.userFavorited);
        // lessons is a list of chapters, each with a lessions list. If the first entry of the
        // first chapter has itemType "lesson", it is played. Otherwise it is a group, and the
        // first entry of its own lessions is played. When nothing matches, no lesson starts and
        // the button keeps its state.
        if (Utility.listHasElement(this.courseDetailInfo.lessons) && Utility.listHasElement(this.courseDetailInfo.lessons.get(0).lessions)) {
            if (this.courseDetailInfo.lessons.get(0).lessions.get(0).itemType.equals("lesson")) {
                lessonChanged(this.courseDetailInfo.lessons.get(0).lessions.get(0));
            } else {
                if (Utility.listHasElement(this.courseDetailInfo.lessons.get(0).lessions.get(0).lessions)) {
                    lessonChanged((CourseLessonViewModel) this.courseDetailInfo.lessons.get(0).lessions.get(0).lessions.get(0));
                }
            }
        }

        // An id of 0 is cached as an empty string rather than "0".
        String courseId = courseDetailInfo.courseId == 0 ? "" : String.valueOf(courseDetailInfo.courseId);

        String smallPicture = TextUtils.isEmpty(this.courseDetailInfo.smallPicture) ? "" : this.courseDetailInfo.smallPicture;
        
        String title = TextUtils.isEmpty(this.courseDetailInfo.title) ? "" : this.courseDetailInfo.title;
        
        // Caches the latest course's id, small picture and title under the recentlyCourse keys.
        // Missing values become empty strings.
        ACache aCache = ACache.get(this);
        aCache.put("recentlyCourseId",courseId);
        aCache.put("recentlyCourseImage",smallPicture);
        aCache.put("recentlyCourseTitle",title);
    }

    @Override
    public void noMoreData() {

    }

    @Override
    public void receiveDataError(String msg) {
        dismissProgressText();
        showToast(msg);
    }

    @Override
    public void receiveImageFile(List<String> filePathList) {
        dismissProgressText();
        // A null or empty list leaves the header as it was, so the slide lesson shows nothing new.
        if (Utility.listHasElement(filePathList)) {
            headerView.playSlides(filePathList);
        }
    }

    @Override
    public void joinCourseSuccess() {
        dismissProgressText();
        courseDetailInfo.userRole = 1;
        switch (nextOperateAction) {
            case 0:
                startAndRecordLesson(currentLesson);
                break;
            case 2:
                nextOperateAction = -1;
                showStudentLive();
                break;
            case 3:
                nextOperateAction = -1;
                reserveLiveCourse("reserve");
                break;
            case 5:
                nextOperateAction = -1;
                changeToCourseMemberView();
                showEvalutionCourseView();
                break;
            case 6:
                nextOperateAction = -1;
                startLiveLesson(currentLesson);
                break;
            default:
                startAndRecordLesson(currentLesson);
                break;
        }
    }

    @Override
    public void joinCourseFailed(String msg) {
        dismissProgressText();
        showToast(msg);
    }

    @Override
    public void reservedCourseSuccess(String msg) {
        dismissProgressText();
        showToast(msg);
        currentLesson.isReserved = !currentLesson.isReserved;
        if (currentLesson.isReserved) {
            showOperateCourseButton(true, "已预约");
        } else {
            showOperateCourseButton(true, "预约课程");
        }
    }

    @Override
    public void reservedCourseFailed(String msg) {
        dismissProgressText();
        showToast(msg);
    }

    @Override
    public void favoriteCourseSuccess(boolean userFavorited) {
        setFavoriteMenuViewStatus(userFavorited);
        this.courseDetailInfo.userFavorited = userFavorited;
    }

    @Override
    public void favoriteCourseFailed(String msg) {
        showToast(msg);
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its layout space.
     */
    private void showOperateCourseButton(Boolean isShowButton, String text) {
        if (isShowButton) {
            viewBinding.btnCourseOperation.setText(text);
            viewBinding.btnCourseOperation.setVisibility(View.VISIBLE);
        } else {
            viewBinding.btnCourseOperation.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(tags = {@Tag("course_lesson_change")}, thread = EventThread.MAIN_THREAD)
    public void lessonChanged(CourseLessonViewModel lesson) {
        startLesson(lesson);

        SensorEventTool.getDefault().studyCourse(String.valueOf(this.courseId), courseDetailInfo, lesson);
    }

    @CheckLogin
    private void operateCourseButtonAction() {
        if (courseDetailInfo == null) {
            return;
        }
        switch (courseOperateAction) {
            case 0:
                // Free courses join directly. Paid ones first confirm, with a dialog naming
                // courseDetailInfo.price, and join only on the positive button.
                if (courseDetailInfo.isFree()) {
                    joinCourse();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("加入课程");
                    builder.setMessage("此直播需要使用" + courseDetailInfo.price + "个课时币");
                    builder.setPositiveButton("确认加入", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        joinCourse();
                    });
                    builder.setNegativeButton("取消", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    builder.create().show();
                }
                break;
            case 2: // 学生点击进入互动；
                // Role 3 is handled as not yet joined: it joins first, and action 2 is parked so
                // joinCourseSuccess opens the student live screen. Any other role opens it at
                // once.
                if (courseDetailInfo.userRole != 3) {
                    showStudentLive();
                } else {
                    joinCourse();
                    nextOperateAction = 2;
                }
                break;
            case 1: // 老师点击，进入老师直播端
                showTeacherLive();
                break;
            case 3: {   // 预约直播
                // Tapping an already reserved lesson offers to cancel. A non-member reserving must
                // join first, with action 3 parked for joinCourseSuccess.
                if (currentLesson.isReserved) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("课程学习");
                    builder.setMessage("是否取消预约？");
                    builder.setPositiveButton("是", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        reserveLiveCourse("cancel");
                    });
                    builder.setNegativeButton("否", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    builder.create().show();
                } else {
                    if (courseDetailInfo.userRole != 3) {
                        reserveLiveCourse("reserve");
                    } else {
                        joinCourse();
                        nextOperateAction = 3;
                    }
                }
                break;
            }
            case 4:
                showToast("直播尚未开始，请耐心等待");
                break;
            // Case 5 falls through to default, which only breaks.
            case 5:
                evalutionCourse();
            default:
                break;
        }
    }

    /**
     * Members open the evaluation page directly. For role 3, action 5 is set before joinCourse, so
     * its progress text shows the joining message, and joinCourseSuccess opens the page
     * afterwards.
     */
    private void evalutionCourse() {
        if (courseDetailInfo.userRole != 3) {
            showEvalutionCourseView();
        } else {
            nextOperateAction = 5;
            joinCourse();
        }
    }

    /**
     * Passes the course id, the full course data and currentLesson's type code; currentLesson must
     * already be set.
     */
    private void showEvalutionCourseView() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("extra_id", courseId);
        map.put("extra_data", courseDetailInfo);
        map.put("extra_code", currentLesson.typeValue());
        LPRouter.go(this, "course_evalution", map);
    }

    private void joinCourse() {
        // The progress text reads nextOperateAction at call time. Only evaluation sets it
        // beforehand, so the other flows show the generic committing text.
        showProgressText(nextOperateAction == 5 ? "正在加入学习……" : getResources().getString(R.string.toast_committing), false);
        presenter.joinCourse(courseId);

        // The analytics event is sent as soon as the request is made, before any result is known.
        SensorEventTool.getDefault().joinCourse(courseDetailInfo, String.valueOf(courseId), this.currentLesson);
    }

    /**
     * reserveStatus is "reserve" or "cancel" as passed by the callers. The outcome arrives in
     * reservedCourseSuccess or reservedCourseFailed.
     */
    private void reserveLiveCourse(String reserveStatus) {
        showProgressText(getResources().getString(R.string.toast_committing), false);
        presenter.reservedCourse(reserveStatus, currentLesson.id);
    }

    /**
     * The member view removes the join button and price notice and allows full-screen play.
     */
    private void changeToCourseMemberView() {
        showOperateCourseButton(false, "");
        headerView.showPriceInfo(false, "");
        headerView.setFullScreenButtonEnabled(true);
    }

    private void startLesson(CourseLessonViewModel lesson) {
        // A repeat of the current lesson id is ignored unless its type is 1 (web), so tapping a
        // web lesson again reopens its page. For example, a current video lesson with id "12" sent
        // again returns here, while a web lesson with id "12" opens again.
        if ((this.currentLesson != null && this.currentLesson.id.equals(lesson.id)) && lesson.typeValue() != 1) {
            return;
        }
        startAndRecordLesson(lesson);
    }

    /**
     * Order matters: the lesson becomes current, any running time record is closed, and a new
     * record starts for this lesson. The old timer is cancelled and the action reset to -1, so
     * only the type handler below can give the button a meaning. An unknown type leaves the button
     * unchanged but inert.
     */
    private void startAndRecordLesson(CourseLessonViewModel lesson) {
        this.currentLesson = lesson;
        if (AppTimeRecodUtil.getDefault().isRecordingLessonLog()) {
            AppTimeRecodUtil.getDefault().recordLessonEnd();
        }
        AppTimeRecodUtil.getDefault().recordLessonStart(String.valueOf(this.courseId), lesson.id);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        courseOperateAction = -1;
        switch (lesson.typeValue()) {
            case 5: // 直播
                startLiveLesson(lesson);
                break;
            case 2: // 幻灯片
                startSlideLesson(lesson);
                break;
            case 3: // 视频
                startVideoLesson(lesson);
                break;
            case 1: // 网页
                startWebLesson(lesson);
                break;
            default:
                break;
        }
    }

    private void startWebLesson(final CourseLessonViewModel lesson) {
        // The header video is paused before the lesson's URL opens in the web_view route with a
        // native core and no status bar.
        headerView.pauseVideo();

        HashMap<String, Object> data = new HashMap<>(1);
        data.put("extra_data", new WebViewParams.Maker()
                .setUrl(lesson.mediaUri)
                .setScreenOrientation(0)
                .setWebViewCore(WebViewParams.CORE_NATIVE)
                .setShowStatusBar(false)
                .make());
        LPRouter.go(this, "web_view", data);

    }

    private void startVideoLesson(final CourseLessonViewModel lesson) {
        // Role 3 gets the join button with full screen disabled. For a paid course, the header's
        // pay history for this URI is cleared and a 60-second preview timer is created but not
        // started; readyToPlay starts it. The video plays in every branch.
        if (courseDetailInfo.userRole != 3) {
            changeToCourseMemberView();
        } else {
            courseOperateAction = 0;
            showOperateCourseButton(true, TITLE_JOIN_COURSE);
            headerView.setFullScreenButtonEnabled(false);
            if (this.courseDetailInfo.isFree()) {
                headerView.showPriceInfo(true, "此为免费课程，加入学习可帮我们为你推荐更合适的课程");
            } else {
                headerView.showPriceInfo(true, "此为收费课程，您可以试看一分钟或加入学习");
                headerView.clearVideoPayHistory(lesson.mediaUri);
                countDownTimer = new VideoLessonCountDownTimer(60 * 1000, 1000);
            }
        }
        headerView.playVideo(lesson.mediaUri);
    }

    private void startSlideLesson(final CourseLessonViewModel lesson) {
        // Slide images come back asynchronously through receiveImageFile, which also dismisses
        // this progress text.
        showOperateCourseButton(false, "");
        showProgressText("正在获取数据……", false);
        presenter.getCourseImageFile(this.courseId, lesson.id);
    }

    private void startLiveLesson(final CourseLessonViewModel lesson) {
        // Dispatches on lessonStatus using the codes noted in the cases. liveOpenTimeLeft is in
        // seconds. A negative value shows an error and returns with courseOperateAction still -1,
        // so the button does nothing.
        switch (lesson.lessonStatus()) {
            case 0: {    // 直播尚未开始，倒计时展示；
                int countDownTimeLeft = lesson.liveOpenTimeLeft();
                if (countDownTimeLeft < 0) {
                    showToast("直播课程数据获取出错，请稍后再试");
                    return;
                }
                // Everyone except role 2 may reserve the lesson. Role 2 gets a "not started"
                // button whose tap only shows a waiting toast.
                if (courseDetailInfo.userRole != 2) {
                    courseOperateAction = 3;
                    if (lesson.isReserved) {
                        showOperateCourseButton(true, "已预约");
                    } else {
                        showOperateCourseButton(true, "预约课程");
                    }
                } else {
                    courseOperateAction = 4;
                    showOperateCourseButton(true, "未开始");
                }
                // The timer keeps status 0 so its ticks can notice the move to status 1. For
                // example, 3725 seconds left gives 3725000 ms, and the first tick shows 1小时2分钟5秒.
                countDownTimer = new LiveLessonCountDownTimer(countDownTimeLeft * 1000L, 1000, lesson.lessonStatus()).start();
                break;
            }
            case 1: {    // 即将开播，倒计时展示
                int countDownTimeLeft = lesson.liveOpenTimeLeft();
                if (countDownTimeLeft < 0) {
                    showToast("直播课程数据获取出错，请稍后再试");
                    return;
                }
                // Role 2 gets the start-live action, which opens the teacher live screen; everyone
                // else gets the interactive-mode action.
                if (courseDetailInfo.userRole != 2) {
                    courseOperateAction = 2;
                    showOperateCourseButton(true, "进入互动模式");
                } else {
                    courseOperateAction = 1;
                    showOperateCourseButton(true, "开启直播");
                }
                countDownTimer = new LiveLessonCountDownTimer(countDownTimeLeft * 1000L, 1000, lesson.lessonStatus()).start();
                break;
            }
            case 2: {    // 直播中
                headerView.showCountDownInfo(false, "");
                // While the lesson is live, non-teacher roles also watch authLiveUrl in the
                // header; role 2 only gets the start-live button.
                if (courseDetailInfo.userRole != 2) {
                    courseOperateAction = 2;
                    showOperateCourseButton(true, "进入互动模式");
                    headerView.setFullScreenButtonEnabled(true);
                    headerView.playVideo(lesson.authLiveUrl);
                } else {
                    courseOperateAction = 1;
                    showOperateCourseButton(true, "开启直播");
                }
                break;
            }
            case 3: {    // 直播已结束
                headerView.showCountDownInfo(false, "");
                // Role 3 must join to see the replay. Action 6 makes joinCourseSuccess run
                // startLiveLesson again, and with role 1 it then reaches the else branch. Other
                // roles play afterPlayUrl when it is present, and their button does nothing.
                if (courseDetailInfo.userRole == 3) {
                    courseOperateAction = 0;
                    nextOperateAction = 6;
                    showOperateCourseButton(true, "加入学习，观看回放");
                } else {
                    courseOperateAction = -1;
                    showOperateCourseButton(true, "直播已结束，可观看回放");
                    headerView.setFullScreenButtonEnabled(true);
                    if (!TextUtils.isEmpty(lesson.afterPlayUrl)) {
                        headerView.playVideo(lesson.afterPlayUrl, false);
                    }
                }
                break;
            }
            default:
                headerView.showCountDownInfo(false, "");
                showToast("直播课程数据获取出错，请稍后再试");
                break;
        }
    }

    /**
     * Builds the student live parameters from currentLesson and the course, with mediaCodec 0, and
     * opens the course_student_live route.
     */
    private void showStudentLive() {
        StudentLiveParameter liveParam = new StudentLiveParameter();
        liveParam.videoPath = currentLesson.authLiveUrl;
        liveParam.chatRoomId = courseDetailInfo.huanxinChatroomId;
        liveParam.classId = currentLesson.liveclassid;
        liveParam.courseId = courseDetailInfo.courseId;
        liveParam.lessonId = currentLesson.id;
        liveParam.mediaCodec = 0;
        HashMap<String, Object> data = new HashMap<>();
        data.put("extra_data", liveParam);
        LPRouter.go(this, "course_student_live", data);
    }

    /**
     * Same for the teacher side, taking the course id from the activity field instead of the
     * course data.
     */
    private void showTeacherLive() {
        CourseLiveParameter liveParam = new CourseLiveParameter();
        liveParam.liveUrl = currentLesson.authLiveUrl;
        liveParam.chatroomId = courseDetailInfo.huanxinChatroomId;
        liveParam.courseId = courseId;
        liveParam.liveClassId = currentLesson.liveclassid;
        liveParam.lessionId = currentLesson.id;
        HashMap<String, Object> data = new HashMap<>();
        data.put("extra_data", liveParam);
        LPRouter.go(this, "course_teacher_live", data);
    }

    /**
     * Only the video preview timer is started here, so the one-minute preview counts from when the
     * player is ready, not from when the lesson was chosen. Live timers are already running and
     * are ignored.
     */
    private CourseDetailHeaderView.PlayerStateChangedListener playerStateChangedListener = new CourseDetailHeaderView.PlayerStateChangedListener() {
        @Override
        public void readyToPlay() {
            if (countDownTimer != null && countDownTimer instanceof VideoLessonCountDownTimer) {
                countDownTimer.start();
            }
        }

        @Override
        public void pause() {
        }
    };

    private class LiveLessonCountDownTimer extends CountDownTimer {

        /**
         * The status the lesson had when the timer was created, compared on each tick with the
         * lesson's current status.
         */
        private int lessonStatus;

        LiveLessonCountDownTimer(long millisInFuture, long countDownInterval, int lessonStatus) {
            super(millisInFuture, countDownInterval);
            this.lessonStatus = lessonStatus;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Converts the remaining milliseconds to whole seconds and shows them in hour, minute
            // and second form.
            headerView.showCountDownInfo(true, buildCountDownTimeValue((int) (millisUntilFinished / 1000)));
            // A countdown started in status 0 cancels itself as soon as the lesson reports status
            // 1 and hands currentLesson to startLesson.
            if ((lessonStatus == 0)
                    && (currentLesson.lessonStatus() == 1)) {
                cancel();
                startLesson(currentLesson);
            }
        }

        @Override
        public void onFinish() {
            // At the end of the wait, currentLesson is handed to startLesson again.
            startLesson(currentLesson);
        }
    }

    private class VideoLessonCountDownTimer extends CountDownTimer {

        VideoLessonCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The preview countdown shows plain remaining seconds, for example 59 after the first
            // tick of 60000 ms.
            headerView.showCountDownInfo(true, String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the preview ends, the countdown is hidden, the player controls are disabled and
            // the video is paused until the user joins.
            headerView.showCountDownInfo(false, "");
            headerView.setPlayerControllerEnabled(false);
            headerView.pauseVideo();

            showToast("试看结束，请加入学习后继续观看");
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds and drops any zero part. For 3725: hour 1,
     * remainder 125 gives minute 2 and second 5, so "1小时2分钟5秒". 3600 gives "1小时", and 0 gives an
     * empty string.
     */
    private String buildCountDownTimeValue(int seconds) {
        int time = seconds;
        int hour = time / 3600;
        String hourString = hour == 0 ? "" : hour + "小时";
        int leftSeconds = time % 3600;
        int minute = leftSeconds / 60;
        String minuteString = minute == 0 ? "" : minute + "分钟";
        leftSeconds = leftSeconds % 60;
        String secondString = leftSeconds == 0 ? "" : leftSeconds + "秒";
        return hourString + minuteString + secondString;
    }

    @Subscribe(tags = {@Tag(value = "rx_login_state_change")}, thread = EventThread.MAIN_THREAD)
    public void loginStateChange(LoginEvent event) {
        // Only a state of 0 reloads the course; other states are ignored.
        if (event.getState() == 0) {
            loadCourseDetail();
        }
    }

    private void shareCourseAction() {
        // A three-column share grid appears at the bottom. Positions 0 to 2 map directly to share
        // types, and other positions are ignored.
        DialogPlus.newDialog(this)
                .setContentHolder(new GridHolder(3))
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new SharePopUpAdapter(CourseDetailActivity.this, false))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0: // 微信
                                shareCourseToSNS(0);
                                break;
                            case 1: // 朋友圈
                                shareCourseToSNS(1);
                                break;
                            case 2: // QQ
                                shareCourseToSNS(2);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setOnDismissListener(null)
                .setOnCancelListener(null)
                .setExpanded(false)
                .setCancelable(true)
                .create()
                .show();
    }

    private void shareCourseToSNS(int shareType) {
        showToast(getString(R.string.dialog_jumping));
        // The last segment of the package name goes into the share URL. For example, "a.b.c" gives
        // "c", which is formatted together with the course id and the app code.
        String[] array = getPackageName().split("\\.");
        String shareUrl = String.format(ServerUrlUtil.courseShareURL, courseDetailInfo.courseId, array[array.length - 1],ServerUrlUtil.APP_CODE);
        String logoURL = TextUtils.isEmpty(courseDetailInfo.largePicture) ? ServerUrlUtil.appIconUrl : courseDetailInfo.largePicture;
        NormetixShareParams.Builder params = new NormetixShareParams.Builder()
                .setTitle(courseDetailInfo.title)
                .setText(courseDetailInfo.about)
                .setArticleUrl(shareUrl)
                .setType(shareType)
                .setArticleId(String.valueOf(courseDetailInfo.courseId))
                .setImgUrl(logoURL)
                .setShareResultListener(new NormetixShareParams.ShareResultListener() {
                    @Override
                    public void onComplete() {
                        showToast(getString(R.string.toast_share_success));
                    }

                    @Override
                    public void onError() {
                        showToast(getString(R.string.toast_share_fail));
                    }

                    @Override
                    public void onCancel() {
                        dismissProgressText();
                    }

                    @Override
                    public void onAppNotFound(int type) {
                        // Share types 2, 0 and 4 get a platform-specific "app not found" toast.
                        // Every type dismisses the progress text.
                        if (type == 2) {
                            showToast(getString(R.string.toast_share_no_revelvant_platform, "QQ"));
                        } else if (type == 0) {
                            showToast(getString(R.string.toast_share_no_revelvant_platform, "微信"));
                        } else if (type == 4) {
                            showToast(getString(R.string.toast_share_no_revelvant_platform, "新浪微博"));
                        }
                        dismissProgressText();
                    }
                });
        params.share();

        // Platform label for the share analytics event; types outside 0 to 2 leave it empty.
        String platform = "";
        switch (shareType){
            case 0:
                platform = "微信";
                break;
            case 1:
                platform = "朋友圈";
                break;
            case 2:
                platform = "QQ";
                break;
        }
        SensorEventTool.getDefault().courseShare(courseDetailInfo, String.valueOf(courseId), this.currentLesson, platform);
    }

    /**
     * Updates only the icon and label; the stored flag is changed by favoriteCourseSuccess.
     */
    private void setFavoriteMenuViewStatus(Boolean isFavorite) {
        if (isFavorite) {
            viewBinding.imgFavorite.setImageResource(R.drawable.icon_course_fav);
            viewBinding.txtFavorite.setText("已收藏");
        } else {
            viewBinding.imgFavorite.setImageResource(R.drawable.icon_course_unfav);
            viewBinding.txtFavorite.setText("收藏");
        }
    }

    @CheckLogin
    private void favoriteCourse() {
        if (courseDetailInfo == null) {
            showToast("课程数据有误，请稍后再试");
            return;
        }
        presenter.favoriteCourse(courseDetailInfo.courseId, !courseDetailInfo.userFavorited);
    }
}
