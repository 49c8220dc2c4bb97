/*
 * An online training class (ng_course_detail): its introduction, evaluation and declaration state,
 * its courses with their lessons, tests and lesson favourites, its final exam, its study rules,
 * its latest dynamics; joining its declared class and its sign-in where the province has sign-in on. A lesson
 * plays in the header after the class gates: membership of a running class, the per-course face
 * check and the class's captcha or picture check.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.requestmodel.UserStudyBehaviorRequestModel;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemView;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.course.model.viewmodel.NgClassRouterModel;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.business.course.presenter.NgCourseCategoryPresenter;
import com.normetix.business.course.presenter.NgCourseDetailPresenter;
import com.normetix.business.course.tool.ClassInfoTool;
import com.normetix.business.course.view.adapter.NgCourseCategoryAdapter;
import com.normetix.business.databinding.ActivityNgCourseDetailBinding;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.common.RxBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import cn.jzvd.Jzvd;

/**
 * Drives two presenters: the detail presenter for the class, declaration, gates and playback, and
 * the favourites presenter, whose answers arrive through the NgCourseCategoryView methods. A
 * lesson click runs through lessonClicked, checkClassroomStatusSuccess and the face check event,
 * then to captcha, picture or play.
 */
public class NgCourseDetailActivity extends BaseActivity<ActivityNgCourseDetailBinding> implements NgCourseDetailView, NgCourseCategoryView {
    @Extra("extra_data")
    public NgClassRouterModel routerModel;
    @Inject
    NgCourseDetailPresenter presenter;
    /**
     * Reports to this page as NgCourseCategoryView, so its results land in
     * courseLessonCollectionOperation and operationFailed.
     */
    @Inject
    NgCourseCategoryPresenter favorites;
    @Inject
    UserInfoModel userInfoModel;
    private NgCourseDetailHeaderView header;
    private final NgCourseCategoryAdapter courses = new NgCourseCategoryAdapter(-1, false);
    /**
     * Set by loadNgCourseDetailSuccess. lessonFaceResult reads its verify flags, so it must be
     * loaded before a lesson passes the face check.
     */
    private CourseDetailInfoViewModel classModel;
    /** The lesson asked for, played once the gates are passed. */
    private CourseLessonViewModel pending;
    /**
     * The lesson whose favourite call is in flight; the answer is written back onto it.
     */
    private CourseLessonViewModel favoriteLesson;
    /** The evaluate button's text, which tells ClassInfoTool where the button leads. */
    private String evaluateTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ng_course_detail;
    }

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        header = new NgCourseDetailHeaderView(this);
        viewBinding.flayoutHeader.addView(header);
        viewBinding.recyclerCourses.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerCourses.setNestedScrollingEnabled(false);
        courses.bindToRecyclerView(viewBinding.recyclerCourses);
        // Each route gets one id under extra_id through go: dynamics, final exam and study rules
        // use the class id, and sign-in uses the declaration id.
        viewBinding.txtMoreDynamics.setOnClickListener(v -> go("class_dynamic_list", routerModel.yunClassId));
        viewBinding.btnSign.setOnClickListener(v -> go("declare_class_sign", routerModel.declareId));
        viewBinding.btnFinalExam.setOnClickListener(v -> go("class_exam_entry", routerModel.yunClassId));
        viewBinding.btnStudyRule.setOnClickListener(v -> go("class_study_rule", routerModel.yunClassId));
        viewBinding.btnJoin.setOnClickListener(v -> presenter.declareClassJoin(routerModel.declareId));
        // Sign-in is on for the provinces of the sign-in config (fetched on the way here).
        String province = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation()).getProvince().areaCode;
        // The config is a comma list of area codes: with "11,31" and a province code of "31" the
        // button shows, and an empty config hides it.
        boolean signOn = !TextUtils.isEmpty(routerModel.eduSystemConfig) && Arrays.asList(routerModel.eduSystemConfig.split(",")).contains(province);
        viewBinding.btnSign.setVisibility(signOn ? View.VISIBLE : View.GONE);
        showProgressText(getString(R.string.toast_loading), true);
        // The detail answer also fills the dynamics, so no separate dynamics load is made here.
        presenter.loadYunClassDetailInfo(routerModel.yunClassId, true, false, null);
        // Only a class tied to a declaration (positive declareId) loads its declaration state,
        // which drives the evaluate and join buttons.
        if (routerModel.declareId > 0) {
            presenter.loadDeclareClassInfo(routerModel.declareId);
        }
    }

    private void go(String route, int id) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_id", id);
        LPRouter.go(this, route, extras);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses header playback when the page leaves the foreground.
        header.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Releases the video library's players when the page goes.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void loadNgCourseDetailSuccess(CourseDetailInfoViewModel model) {
        dismissProgressText();
        classModel = model;
        viewBinding.txtTitle.setText(model.title);
        viewBinding.infoHeader.loadData(model);
        header.setBackgroundImage(model.largePicture, "class");
        courses.setNewData(model.yunClassCourseLessons);
        // The final exam button shows only when the class has exam settings.
        viewBinding.btnFinalExam.setVisibility(model.examSettingModel != null ? View.VISIBLE : View.GONE);
        // Reuses the dynamics refresh to fill the dynamics section from the same model.
        reloadDynamicListSuccess(model);
    }

    @Override
    public void reloadDynamicListSuccess(CourseDetailInfoViewModel model) {
        viewBinding.txtDynamicTitle.setText(getString(R.string.label_class_dynamic_count, model.totalClassDynamicCount));
        // Rows are cleared before the null check, so a model without dynamics leaves the section
        // empty but still shows the count.
        viewBinding.llayoutDynamics.removeAllViews();
        if (model.classDynamicItemViewList == null) {
            return;
        }
        for (ClassDynamicItemView item : model.classDynamicItemViewList) {
            // Each item must be a ClassDynamicItemViewModel; any other implementation throws
            // ClassCastException here.
            ClassDynamicItemViewModel dynamic = (ClassDynamicItemViewModel) item;
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            // Each row shows the title and the content joined by a colon.
            row.setText(dynamic.postTitle + "：" + dynamic.postContent);
            viewBinding.llayoutDynamics.addView(row);
        }
    }

    @Override
    public void loadDeclareClassInfo(CourseDetailInfoViewModel result) {
        // Kept for the evaluate event, which hands it to ClassInfoTool; it stays null until this
        // answer arrives.
        evaluateTitle = result.evaluateTitle;
        viewBinding.infoHeader.showEvaluateButton(result.evaluateTitle, result.userStatus);
        // The join button shows only while the user has no status in the class.
        viewBinding.btnJoin.setVisibility(TextUtils.isEmpty(result.userStatus) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyJoinDeclareClassSuccess() {
        showToast(getString(R.string.toast_join_class_success));
        // Reloads the declaration so the evaluate and join buttons reflect the new membership.
        presenter.loadDeclareClassInfo(routerModel.declareId);
    }

    /** The header's evaluate button: the class's evaluation (or its page of the declaration). */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("to_multi_evaluate")})
    public void evaluate(String from) {
        ClassInfoTool.getDefault().evaluateBtnClick(this, evaluateTitle, routerModel.declareId);
    }

    /** A lesson asked for: first the class must be running and the user its member. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ng_course_lesson_click")})
    public void lessonClicked(CourseLessonViewModel lesson) {
        // Stored because the status answer carries only a message; a second click before that
        // answer arrives replaces the pending lesson.
        pending = lesson;
        presenter.checkClassroomStatus(routerModel.yunClassId);
    }

    @Override
    public void checkClassroomStatusSuccess(String message) {
        HashMap<String, Object> params = new HashMap<>();
        // The face check gets the course id and the lesson, and its result event hands the lesson
        // back in the same map.
        params.put("courseId", pending.courseId);
        params.put("lesson", pending);
        ClassInfoTool.getDefault().lessonChangeLoadFaceConfig(this, routerModel.yunClassId, params);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("face_verify_lesson_result")})
    public void lessonFaceResult(HashMap<String, Object> params) {
        // Reads the lesson from the event's map, not from pending, so the lesson that was checked
        // is the one played.
        CourseLessonViewModel lesson = (CourseLessonViewModel) params.get("lesson");
        // Any result other than success shows the failure message for the certify id and stops.
        if (!"success".equals(params.get("verifyResult"))) {
            ClassInfoTool.getDefault().getFaceVerifyFailedMessage(this, String.valueOf(params.get("certifyId")));
            return;
        }
        // Only a result that carries a mode key saves the face verification for this class, course
        // and lesson.
        if (params.containsKey("mode")) {
            ClassInfoTool.getDefault().lessonFaceVerifySave(this, routerModel.yunClassId, Integer.parseInt(lesson.courseId), Integer.parseInt(lesson.id));
        }
        // The captcha takes precedence over the picture check; with neither flag set the lesson
        // plays at once.
        if (classModel.needCaptchaVerify) {
            captcha(lesson);
        } else if (classModel.needPictureVerify) {
            picture(lesson);
        } else {
            play(lesson);
        }
    }

    /** The slider check (a plain stand-in of the vendor's captcha): its end position goes to the server. */
    private void captcha(CourseLessonViewModel lesson) {
        SeekBar slider = new SeekBar(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_captcha_verify)
                .setView(slider)
                .setPositiveButton(R.string.label_verify, (dialog, which) -> {
                    // Sends the slider's end position (0 to the SeekBar default maximum of 100)
                    // with the course, lesson and class, and play follows straight after the send.
                    presenter.verifyAntiSpam(Integer.parseInt(lesson.courseId), Integer.parseInt(lesson.id), routerModel.yunClassId, slider.getProgress(), 0);
                    play(lesson);
                })
                .show();
    }

    /**
     * The picture check (a plain stand-in of the vendor's picture captcha): a random code shown as
     * its picture, typed back; the right code goes to the server and the lesson plays, a wrong one
     * gets a new picture.
     */
    private void picture(CourseLessonViewModel lesson) {
        // The current time in milliseconds serves as this picture's id in the request.
        long pictureId = System.currentTimeMillis();
        // A random number from 0 to 9999 padded to four digits, so 42 shows as 0042.
        String shown = String.format("%04d", new Random().nextInt(10000));
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView picture = new TextView(this);
        picture.setText(shown);
        picture.setTextSize(28);
        EditText code = new EditText(this);
        box.addView(picture);
        box.addView(code);
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_picture_verify)
                .setView(box)
                .setPositiveButton(R.string.label_verify, (dialog, which) -> {
                    // A wrong code shows a toast and opens a new dialog with a fresh code and id.
                    if (!shown.equals(code.getText().toString())) {
                        showToast(getString(R.string.toast_picture_verify_wrong));
                        picture(lesson);
                        return;
                    }
                    // Once the typed code matches, sends the picture id and the code that was
                    // shown.
                    presenter.pictureAntiSpam(Integer.parseInt(lesson.courseId), Integer.parseInt(lesson.id), routerModel.yunClassId, pictureId, shown);
                    play(lesson);
                })
                .show();
    }

    private void play(CourseLessonViewModel lesson) {
        // Records the study with the class id so it counts toward this class.
        UserStudyBehaviorRequestModel study = new UserStudyBehaviorRequestModel();
        study.userId = userInfoModel.getUserId();
        study.courseId = Integer.parseInt(lesson.courseId);
        study.lessonId = Integer.parseInt(lesson.id);
        study.classroomId = routerModel.yunClassId;
        study.behaviorType = "STUDY";
        presenter.recordUserStudyBehavior(study);
        // Type 2 asks for slide images, which arrive in receiveImageFile; every other type plays
        // its media in the header.
        if (lesson.typeValue() == 2) {
            presenter.getCourseImageFile(study.lessonId, "");
        } else {
            header.playVideo(lesson.mediaUri);
        }
    }

    @Override
    public void receiveImageFile(List list) {
        // Takes the presenter's raw list as strings for the header's slides.
        @SuppressWarnings("unchecked")
        List<String> slides = list;
        header.playSlides(slides);
    }

    /** A lesson's favourite mark: added (the answer names the favourite) or removed. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ng_course_lesson_favorite")})
    public void favoriteClicked(CourseLessonViewModel lesson) {
        favoriteLesson = lesson;
        // With no favourite id the lesson is added by its lesson id; otherwise it is removed by
        // the stored favourite id.
        if (TextUtils.isEmpty(lesson.favoriteId)) {
            favorites.lessonFavoriteAdd(Integer.parseInt(lesson.id));
        } else {
            favorites.lessonFavoriteRemove(lesson.favoriteId);
        }
    }

    @Override
    public void courseLessonCollectionOperation(int operation, String favoriteId) {
        // Writes the answer's favourite id onto the remembered lesson, which is what the next tap
        // checks.
        favoriteLesson.favoriteId = favoriteId;
        // The lesson's position is not known here, so the whole list redraws.
        courses.notifyDataSetChanged();
    }

    @Override
    public void operationFailed(String message) {
        showToast(message);
    }

    /** A course's test, from its row. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("to_exam_page")})
    public void toExam(NgCourseCategoryItemViewModel course) {
        HashMap<String, Object> extras = new HashMap<>();
        // The course id goes as extra_id and the class id as extra_code.
        extras.put("extra_id", course.courseId);
        extras.put("extra_code", routerModel.yunClassId);
        LPRouter.go(this, "course_exam_page", extras);
    }

    @Override
    public void loadFailed(String message) {
        dismissProgressText();
        showToast(message);
    }

    @Override
    public void loadAllLesson(List<NgCourseCategoryItemViewModel> list) {
        // Replaces the course rows with the presenter's full lesson list.
        courses.setNewData(list);
    }

    @Override
    public void loadClassScheduleSuccess(NGClassDetailViewModel model) {
    }

    @Override
    public void loadUserTrainingClassInfoSuccess(MyNGClassTrainingSimpleViewModel model) {
    }
}
