/*
 * Shows the detail screen of one training class and routes from it to the class's sub-lists and
 * its evaluation screen. onCreateSubView binds the launch extras, subscribes to the RxBus, shows a
 * loading dialog and asks the presenter for the class using the current user id and classId. The
 * presenter answers through receiveData, receiveDataError or noMoreData, and each of these closes
 * the dialog. receiveData keeps the view model, which initViewData and updateEvaluateStatusView
 * read to fill the page. A later "class_evaluated" bus event edits that stored model and refreshes
 * only the evaluation area.
 */
package com.normetix.business.trainclass.view;

import android.os.Bundle;
import android.view.View;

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
import com.normetix.business.databinding.ActivityNgtrainClassDetailBinding;
import com.normetix.business.trainclass.model.EvaluateViewParams;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.presenter.NGTrainClassDetailPresenter;
import com.normetix.business.trainclass.view.adapter.ClassExpertAdapter;
import com.normetix.business.trainclass.view.adapter.ClassScheduleAdapter;
import com.normetix.business.trainclass.view.adapter.CourseRecycleAdapter;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ListUtil;
import com.normetix.common.utils.Utility;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class NGTrainClassDetailActivity extends BaseActivity<ActivityNgtrainClassDetailBinding> implements NGTrainClassDetailView {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    NGTrainClassDetailPresenter presenter;
    /**
     * Sent to the presenter and put into the evaluation parameters; the sub-list screens use
     * viewModel.classId instead.
     */
    @Extra("extra_data")
    public int classId;
    @Extra("extra_id")
    public int yclassId;
    /**
     * Only the value 1 picks the evaluation parameters with a verify code, a device commit counter
     * and a dialog text; any other value sends the plain set.
     */
    @Extra("extra_type")
    public int isSafetyCommint;

    /**
     * Null until receiveData stores the presenter's result; every click listener that reads it is
     * attached inside initViewData, so those only exist once data has arrived.
     */
    private NGClassDetailViewModel viewModel;
    /**
     * Created only when the class has video courses, otherwise it stays null.
     */
    private CourseRecycleAdapter courseRecycleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ngtrain_class_detail;
    }

    @InjectComponent("TrainClassComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Runs first so the @Extra fields, classId in particular, are filled before classId is
        // handed to the presenter below.
        RouterConfig.bindLPRouter(this);
        // Paired with the unregister in onDestroy; this is what lets classHadEvaluted receive
        // "class_evaluated" events.
        RxBus.getDefault().register(this);
        setTitle("我的培训班");
        // The dialog is cancelable and every presenter callback below dismisses it.
        showProgressText(getString(R.string.toast_loading), true);

        presenter.getNGClassInfo(userInfoModel.getUserId(), classId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void noMoreData() {
        // Only closes the dialog; the page fields stay unfilled because initViewData is not
        // called.
        this.dismissProgressText();
    }

    @Override
    public void receiveData(NGClassDetailViewModel viewModel) {
        // Stored before initViewData, which reads the field rather than the parameter.
        this.viewModel = viewModel;
        initViewData();
        this.dismissProgressText();
    }

    @Override
    public void receiveDataError(String errorMsg) {
        showLongToast(errorMsg);
        this.dismissProgressText();
    }

    private void initViewData() {
        // Done first so the evaluate button and finished text are set from the model before the
        // rest of the page.
        updateEvaluateStatusView();

        viewBinding.txtClassName.setText(viewModel.classTitle);
        viewBinding.txtMajorName.setText(viewModel.classMajorName);
        viewBinding.txtClassDetail.setText(viewModel.classDetialInfo);
        viewBinding.txtOrganizationName.setText(viewModel.organizationName);

        // The whole course block is hidden when the list has no elements; otherwise the courses
        // scroll horizontally.
        if (ListUtil.arrayHasElement(viewModel.videoCourseList)) {
            viewBinding.llayoutCourse.setVisibility(View.VISIBLE);
            this.courseRecycleAdapter = new CourseRecycleAdapter();
            this.courseRecycleAdapter.addData(viewModel.videoCourseList);
            viewBinding.listClassCourse.setAdapter(this.courseRecycleAdapter);
            viewBinding.listClassCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        } else {
            viewBinding.llayoutCourse.setVisibility(View.GONE);
        }

        viewBinding.llayoutContacts.txtTitle.setText("通讯录");
        viewBinding.llayoutContacts.clolorView.setVisibility(View.GONE);
        viewBinding.llayoutContacts.txtSubTitle.setText(viewModel.classMemberCountDesc);
        viewBinding.llayoutContacts.rootView.setOnClickListener(v -> {
            goClassMemberList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewBinding.llayoutSchedule.txtTitle.setText("课程表");
        viewBinding.llayoutSchedule.txtSubTitle.setText(viewModel.scheduleCountDesc);
        viewBinding.llayoutSchedule.rootView.setOnClickListener(v -> {
            goScheduleList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ClassScheduleAdapter scheduleAdapter = new ClassScheduleAdapter();
        List scheduleViewModelList = new ArrayList<>();
        // The page shows at most three schedule entries: with five entries only indices 0 to 2 go
        // into the adapter, and the full list opens through goScheduleList. When listHasElement is
        // false the adapter gets an empty list.
        if (Utility.listHasElement(viewModel.scheduleViewModels)) {
            if (viewModel.scheduleViewModels.size() > 3) {
                scheduleViewModelList.addAll(viewModel.scheduleViewModels.subList(0, 3));
            } else {
                scheduleViewModelList.addAll(viewModel.scheduleViewModels);
            }
        }

        scheduleAdapter.addData(scheduleViewModelList);
        // The list uses NoScrollLinearLayoutManager, and it is the same for the teacher list
        // below.
        viewBinding.listSchedule.setLayoutManager(new NoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewBinding.listSchedule.setAdapter(scheduleAdapter);

        viewBinding.llayoutTeachers.txtTitle.setText("培训老师");
        viewBinding.llayoutTeachers.clolorView.setVisibility(View.GONE);
        viewBinding.llayoutTeachers.txtSubTitle.setText(viewModel.teacherCountDesc);
        viewBinding.llayoutTeachers.rootView.setOnClickListener(v -> {
            goTeacherList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ClassExpertAdapter teacherAdapter = new ClassExpertAdapter();
        List teacherViewModelList = new ArrayList<>();
        // Same cap of three as the schedule preview; goTeacherList shows every teacher.
        if (Utility.listHasElement(viewModel.teacherViewModels)) {
            if (viewModel.teacherViewModels.size() > 3) {
                teacherViewModelList.addAll(viewModel.teacherViewModels.subList(0, 3));
            } else {
                teacherViewModelList.addAll(viewModel.teacherViewModels);
            }
        }

        teacherAdapter.addData(teacherViewModelList);
        viewBinding.rcClassTeachers.setLayoutManager(new NoScrollLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        viewBinding.rcClassTeachers.setAdapter(teacherAdapter);

        // A count of zero hides the row; otherwise only the title shows, with the subtitle and
        // colour view hidden.
        if (viewModel.baseCount == 0) {
            viewBinding.llayoutClassBase.rootView.setVisibility(View.GONE);
        } else {
            viewBinding.llayoutClassBase.clolorView.setVisibility(View.GONE);
            viewBinding.llayoutClassBase.rootView.setVisibility(View.VISIBLE);
            viewBinding.llayoutClassBase.txtSubTitle.setVisibility(View.GONE);
            viewBinding.llayoutClassBase.txtTitle.setText("实训基地");
            viewBinding.llayoutClassBase.rootView.setOnClickListener(v -> {
                goBaseList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Same rule as the base row, keyed on materialCount.
        if (viewModel.materialCount == 0) {
            viewBinding.llayoutClassMaterial.rootView.setVisibility(View.GONE);
        } else {
            viewBinding.llayoutClassMaterial.clolorView.setVisibility(View.GONE);
            viewBinding.llayoutClassMaterial.rootView.setVisibility(View.VISIBLE);
            viewBinding.llayoutClassMaterial.txtSubTitle.setVisibility(View.GONE);
            viewBinding.llayoutClassMaterial.txtTitle.setText("培训教材");
            viewBinding.llayoutClassMaterial.rootView.setOnClickListener(v -> {
                goMaterailList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        viewBinding.flayoutMoreCourse.setOnClickListener(v -> {
            goMoreCourse();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewBinding.btnEvalute.setOnClickListener(v -> {
            goEvaluateView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Enabled state comes from evaluateState, apart from the visibility rule in
        // updateEvaluateStatusView, which classHadEvaluted does not change.
        viewBinding.btnEvalute.setEnabled(viewModel.evaluateState);
    }

    /**
     * Called on first load and again after the evaluated event, so it first resets the button to
     * VISIBLE and then decides from the current model. The button is hidden only when the class is
     * finished and not yet evaluated; a finished, evaluated class keeps it visible with
     * evaluateActionDesc as its text.
     */
    private void updateEvaluateStatusView() {
        viewBinding.btnEvalute.setVisibility(View.VISIBLE);
        if (viewModel.isClassFinished && !viewModel.hadEvaluated) {
            viewBinding.btnEvalute.setVisibility(View.GONE);
        }
        viewBinding.btnEvalute.setText(viewModel.evaluateActionDesc);

        // With section true the text carries progress, for example evaluateDesc "评价进度", 2 and 5
        // give "评价进度: 2/5"; otherwise it is the bare description.
        if (viewModel.section) {
            viewBinding.txtFinished.setText(viewModel.evaluateDesc + ": " + viewModel.evaluatePlanCount + "/" + viewModel.totalPlanCount);
        } else {
            viewBinding.txtFinished.setText(viewModel.evaluateDesc);
        }
    }
    private void goMoreCourse() {

    }

    /**
     * Each list route passes viewModel.classId under "extra_id"; the four methods below differ
     * only in route name.
     */
    private void goTeacherList() {
        HashMap params = new HashMap<>();
        params.put("extra_id", viewModel.classId);
        LPRouter.go(this, "ngtrain_class_teacher_list", params);
    }

    private void goScheduleList() {
        HashMap params = new HashMap<>();
        params.put("extra_id", viewModel.classId);
        LPRouter.go(this, "ngtrain_class_schedule_list", params);
    }

    private void goMaterailList() {
        HashMap params = new HashMap<>();
        params.put("extra_id", viewModel.classId);
        LPRouter.go(this, "ngtrain_class_materail_list", params);
    }

    private void goBaseList() {
        HashMap params = new HashMap<>();
        params.put("extra_id", viewModel.classId);
        LPRouter.go(this, "ngtrain_class_base_list", params);
    }

    private void goClassMemberList() {
        HashMap params = new HashMap<>();
        params.put("extra_id", viewModel.classId);
        LPRouter.go(this, "ngtrain_class_class_mate_list", params);
    }

    /**
     * Builds the EvaluateViewParams object and passes it under "extra_data"; both variants carry
     * classId, hadEvaluated and section taken from the current model.
     */
    private void goEvaluateView() {
        HashMap params = new HashMap<>();
        // The extra settings are a device commit counter of 3, the evaluate dialog text and a
        // request for a verify code.
        if (isSafetyCommint == 1) {
            EvaluateViewParams jsonParams = new EvaluateViewParams.Maker()
                    .setClassId(classId)
                    .setDeviceCommitCounter(3)
                    .setDialogContent(getString(R.string.dialog_evaluate_content))
                    .setHadEvaluated(viewModel.hadEvaluated)
                    .setShouldGetVerifyCode(true)
                    .setSection(viewModel.section)
                    .make();
            params.put("extra_data", jsonParams);
        } else {
            EvaluateViewParams jsonParams = new EvaluateViewParams.Maker()
                    .setClassId(classId)
                    .setHadEvaluated(viewModel.hadEvaluated)
                    .setSection(viewModel.section)
                    .make();
            params.put("extra_data", jsonParams);
        }

        // The same route is used for both variants; only the parameter object differs.
        LPRouter.go(this, "new_multi_evaluation", params);
    }

    /**
     * Delivered on the main thread because the handler changes views; the event string itself is
     * not read.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("class_evaluated")}
    )
    public void classHadEvaluted(String event) {
        // The model is changed in place so later reads, such as the hadEvaluated sent by
        // goEvaluateView, see the evaluated state; the button text then becomes the
        // check-evaluation label.
        viewModel.hadEvaluated = true;
        viewModel.evaluateDesc = "已评价";
        viewModel.evaluateActionDesc = getString(R.string.label_check_evaluation);
        updateEvaluateStatusView();
    }
}
