/*
 * The 2020 course page (course_detail_2020): the lesson playing (video or slides; a live lesson
 * opens its live page, a web lesson its page), the course's details and teachers, its lessons,
 * the lesson comments, a lesson review, and the bottom bar's comment, favourite and share.
 * Opening a lesson is recorded as the user's study; the course read, in the user's reading history.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.community.view.adapter.SharePopUpAdapter;
import com.normetix.business.course.model.requestmodel.UserStudyBehaviorRequestModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.course.model.viewmodel.NgLiveCourseViewModel;
import com.normetix.business.course.presenter.CourseDetail2020Presenter;
import com.normetix.business.course.view.adapter.CourseEvaluationAdapter;
import com.normetix.business.databinding.ActivityCourseDetail2020Binding;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.RxBus;
import com.normetix.common.utils.share.NormetixShareParams;
import com.normetix.dbutil.ReadHistoryDBFactory;
import com.normetix.dbutil.model.ReadHistoryDBModel;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import cn.jzvd.Jzvd;

/**
 * Loads the course once in onCreateSubView, plays a lesson in the shared header view, pages the
 * lesson comments through commentPage, and answers bus events for new comments, scrolling and
 * sharing. course and current stay null until the detail arrives and a lesson is chosen.
 */
public class CourseDetail2020Activity extends BaseActivity<ActivityCourseDetail2020Binding> implements CourseDetail2020View {
    @Extra("extra_id")
    public int courseId;
    /** The lesson to start with (a favourite lesson); the first one when absent. */
    @Extra("extra_lesson_id")
    public int startLessonId;
    @Inject
    CourseDetail2020Presenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private NgCourseDetailHeaderView header;
    private CourseDetailInfoViewModel course;
    private CourseLessonViewModel current;
    /**
     * The comment adapter replaces its data for page 1 and appends later pages. Its size is also
     * the count shown in the bottom bar.
     */
    private final CourseEvaluationAdapter comments = new CourseEvaluationAdapter();
    /**
     * The page of comments last asked for. It is set to 1 on each detail load and rises by one
     * with each tap on more.
     */
    private int commentPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail_2020;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Registering lets the @Subscribe methods below receive bus events; onDestroy unregisters
        // so the destroyed page is no longer called.
        RxBus.getDefault().register(this);
        header = new NgCourseDetailHeaderView(this);
        header.setOnCourseShareListener(this::share);
        viewBinding.flayoutHeader.addView(header);
        viewBinding.recyclerComments.setLayoutManager(new NoScrollLinearLayoutManager(this));
        comments.bindToRecyclerView(viewBinding.recyclerComments);
        // The page is raised before the request, so receiveData sees a value above 1 and appends
        // instead of replacing.
        viewBinding.txtMoreComments.setOnClickListener(v -> presenter.getLessonCommentList(courseId, ++commentPage));
        viewBinding.btnEvaluate.setOnClickListener(v -> {
            // Before any lesson is playing there is nothing to evaluate, so the tap does nothing.
            if (current != null) {
                HashMap<String, Object> extras = new HashMap<>();
                extras.put("extra_id", courseId);
                extras.put("extra_data", current);
                LPRouter.go(this, "ng_course_evaluate", extras);
            }
        });
        // Stays up until loadCourseDetailSuccess or loadDataFailed dismisses it.
        showProgressText(getString(R.string.toast_loading), true);
        presenter.loadCourseInfo(courseId, "course_detail_2020");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops header playback when the page leaves the foreground.
        header.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Releases the video library's players so nothing keeps playing after the page is gone.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void loadCourseDetailSuccess(CourseDetailInfoViewModel course) {
        dismissProgressText();
        this.course = course;
        viewBinding.txtTitle.setText(course.title);
        // The student and hit numbers fill the string resource, and the category name follows
        // after a separating space.
        viewBinding.txtInfo.setText(getString(R.string.label_course_numbers, course.studentNum, course.hitNum) + "　" + course.categoryName);
        StringBuilder teachers = new StringBuilder();
        for (CourseDetailInfoViewModel.CourseTeacherViewModel teacher : course.teachers) {
            // Joins the nicknames with "、" and puts nothing before the first, so teachers A and B
            // give "A、B"; an empty teacher list gives an empty string.
            teachers.append(teachers.length() == 0 ? "" : "、").append(teacher.nickname);
        }
        viewBinding.txtTeachers.setText(getString(R.string.label_course_teachers, teachers, course.organizationName));
        // Saves the course to the local reading history under the current user, with the joined
        // teacher names as its extra text.
        ReadHistoryDBFactory.saveReadHistory(new ReadHistoryDBModel(userInfoModel.getUserId(), 5, course.title,
                course.smallPicture, teachers.toString()));
        viewBinding.txtTeachers.setOnClickListener(v -> {
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("extra_data", course.teachers);
            LPRouter.go(this, "ng_course_teachers", extras);
        });
        viewBinding.txtAbout.setText(course.about);
        header.setBackgroundImage(course.largePicture, "course");
        // Clears the rows first so that a repeated detail load does not double the lesson rows.
        viewBinding.llayoutLessons.removeAllViews();
        CourseLessonViewModel first = null;
        for (CourseLessonViewModel lesson : course.lessons) {
            TextView row = new TextView(this);
            row.setPadding(0, 24, 0, 24);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setText(lesson.lessonName);
            // The tag holds the lesson object itself, which play compares by identity to mark the
            // current row.
            row.setTag(lesson);
            row.setOnClickListener(v -> play(lesson));
            viewBinding.llayoutLessons.addView(row);
            // Keeps the first lesson unless a later one has the start id: with lessons 11, 12, 13
            // and startLessonId 12, first becomes 11 and then 12. A lesson id that is not a number
            // throws here.
            if (first == null || Integer.parseInt(lesson.id) == startLessonId) {
                first = lesson;
            }
        }
        // With no lessons nothing plays and the bottom bar gets no course.
        if (first != null) {
            viewBinding.bottomView.setLessonId(course);
            play(first);
        }
        // Resetting to 1 makes the first comment answer replace any comments already listed.
        commentPage = 1;
        presenter.getLessonCommentList(courseId, commentPage);
    }

    /**
     * Marks the lesson's row, records a study behaviour, then opens the lesson by its type. Every
     * call records study, including a tap on the lesson already playing.
     */
    private void play(CourseLessonViewModel lesson) {
        current = lesson;
        for (int i = 0; i < viewBinding.llayoutLessons.getChildCount(); i++) {
            View row = viewBinding.llayoutLessons.getChildAt(i);
            // Compares by identity against the row tags set in loadCourseDetailSuccess, so only
            // the row built for this lesson object is marked.
            row.setSelected(row.getTag() == lesson);
            ((TextView) row).setTextColor(getResources().getColor(row.getTag() == lesson ? R.color.colorPrimary : R.color.normetix_text_color_content));
        }
        UserStudyBehaviorRequestModel study = new UserStudyBehaviorRequestModel();
        study.userId = userInfoModel.getUserId();
        study.courseId = courseId;
        study.lessonId = Integer.parseInt(lesson.id);
        study.behaviorType = "STUDY";
        // Study is sent before the type switch, so it is recorded for every type, even those the
        // switch opens nothing for.
        presenter.recordUserStudyBehavior(study);
        HashMap<String, Object> extras = new HashMap<>();
        // Type 3 plays the media in the header, 2 asks for slide images that arrive in
        // receiveImageFile, 5 opens the live page and 1 the web view page; any other type opens
        // nothing.
        switch (lesson.typeValue()) {
            case 3:
                header.playVideo(lesson.mediaUri);
                break;
            case 2:
                presenter.getCourseImageFile(Integer.parseInt(lesson.id), "");
                break;
            case 5:
                NgLiveCourseViewModel live = new NgLiveCourseViewModel();
                live.courseId = String.valueOf(courseId);
                live.lessonName = lesson.lessonName;
                live.mediaUri = lesson.mediaUri;
                // The live page gets 7 when the lesson's live status is 2, and 4 otherwise.
                live.liveStatus = lesson.liveStatus == 2 ? 7 : 4;
                // Uses course, which loadCourseDetailSuccess sets before it first calls play.
                live.mediaBackgroundImage = course.largePicture;
                extras.put("extra_data", live);
                LPRouter.go(this, "ng_live_course", extras);
                break;
            case 1:
                extras.put("extra_data", new WebViewParams.Maker().setUrl(lesson.mediaUri).make());
                LPRouter.go(this, "web_view", extras);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveImageFile(List list) {
        // Takes the presenter's raw list as strings; a non-string element fails only when the
        // header reads it.
        @SuppressWarnings("unchecked")
        List<String> slides = list;
        header.playSlides(slides);
    }

    @Override
    public void receiveData(CourseEvalutionViewModel page) {
        // Page 1 replaces the list and later pages append, so a reload never mixes old and new
        // comments.
        if (commentPage == 1) {
            comments.setNewData(page.evalutionInfoList);
        } else {
            comments.addData(page.evalutionInfoList);
        }
        // Shown again on every answer; noMoreData hides it when the presenter finds no more pages.
        viewBinding.txtMoreComments.setVisibility(View.VISIBLE);
        // The bottom bar count is the number of comments loaded so far, not a server total.
        viewBinding.bottomView.configCommentCount(comments.getData().size());
    }

    @Override
    public void noMoreData() {
        viewBinding.txtMoreComments.setVisibility(View.GONE);
    }

    @Override
    public void loadDataFailed(String message) {
        dismissProgressText();
        showToast(message);
    }

    /** A comment written in the bottom bar goes to the top of the list. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ng_course_lesson_evaluate_success")})
    public void commentPosted(CourseEvalutionViewModel.CourseEvalutionInfo comment) {
        // Inserts at index 0 so the new comment shows first without reloading the pages.
        comments.addData(0, java.util.Collections.singletonList(comment));
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("scroll_to_comment_view")})
    public void scrollToComments(String from) {
        // Scrolls to the top of the comment title, measured within the scroll view's content.
        viewBinding.scrollView.smoothScrollTo(0, viewBinding.txtCommentTitle.getTop());
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("course_detail_2020_bottom_share")})
    public void shareFromBottom(String from) {
        share();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("company_video_share")})
    public void shareFromPlayer(String type) {
        // The event carries the share type as text, and a non-numeric value throws here.
        shareTo(Integer.parseInt(type));
    }

    private void share() {
        DialogPlus.newDialog(this)
                .setContentHolder(new GridHolder(3))
                .setGravity(Gravity.BOTTOM)
                .setAdapter(new SharePopUpAdapter(this, false))
                .setOnItemClickListener((dialog, item, view, position) -> {
                    dialog.dismiss();
                    // The grid position is passed straight on as the share type.
                    shareTo(position);
                })
                .create()
                .show();
    }

    private void shareTo(int type) {
        // Sharing before the course detail has arrived does nothing.
        if (course == null) {
            return;
        }
        // The last dot-separated part of the package name goes into the share link: for a package
        // a.b.c that is c, formatted in with the course id and the app code.
        String[] packageName = getPackageName().split("\\.");
        new NormetixShareParams.Builder()
                .setTitle(course.title)
                .setText(course.about)
                .setArticleUrl(String.format(ServerUrlUtil.courseShareURL, courseId, packageName[packageName.length - 1], ServerUrlUtil.APP_CODE))
                .setArticleId(String.valueOf(courseId))
                .setImgUrl(course.smallPicture)
                .setType(type)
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
                    }

                    @Override
                    public void onAppNotFound(int type) {
                        // Share type 2 names one platform in the toast, and any other type names
                        // the other.
                        showToast(getString(R.string.toast_share_no_revelvant_platform, type == 2 ? "QQ" : "微信"));
                    }
                })
                .share();
    }
}
