/*
 * Evaluation of a training class (route new_multi_evaluation, extra_data EvaluateViewParams): a
 * score and a comment for each teacher (for each lesson when the class is evaluated by lesson),
 * then for the class as a whole. When the class asks for it, an SMS code sent to the user's phone
 * goes with the evaluation, and a device may commit only deviceCommitCounter evaluations of the
 * class. The teachers are committed one by one, then the class; a finished evaluation is announced
 * on "class_evaluated".
 */
package com.normetix.business.trainclass.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityMultiEvaluationBinding;
import com.normetix.business.trainclass.model.EvaluateViewParams;
import com.normetix.business.trainclass.model.viewmodel.ClassSectionItemViewModel;
import com.normetix.business.trainclass.model.viewmodel.TrainClassEvaluateItemViewModel;
import com.normetix.business.trainclass.presenter.ClassSectionListPresenter;
import com.normetix.business.trainclass.presenter.EvaluationVerificationCodePresenter;
import com.normetix.business.trainclass.presenter.MultiEvaluationFragPresenter;
import com.normetix.business.trainclass.presenter.TrainClassEvalutionEditPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The screen acts as the view for four presenters: section rows, each teacher's or lesson's
 * commit, the SMS code, and the class commit. Their callbacks chain one commit after another.
 */
public class MultiEvaluationActivity extends BaseActivity<ActivityMultiEvaluationBinding> implements BaseDataView<List<ClassSectionItemViewModel>>,
        MultiEvaluationFragView, EvaluationVerificationCodeView, TrainClassEvalutionEditView {
    /**
     * Read fields: hadEvaluated locks the form, shouldGetVerifyCode asks for an SMS code, section
     * picks lessons over teachers, deviceCommitCounter caps commits per device, and dialogContent
     * asks for confirmation.
     */
    @Extra("extra_data")
    public EvaluateViewParams params;

    @Inject
    UserInfoModel userInfoModel;
    @Inject
    ClassSectionListPresenter sectionPresenter;
    @Inject
    MultiEvaluationFragPresenter evaluationPresenter;
    @Inject
    EvaluationVerificationCodePresenter codePresenter;
    @Inject
    TrainClassEvalutionEditPresenter classPresenter;

    /**
     * rows and rowViews run in parallel: index i of each is the same teacher or lesson, because
     * receiveData appends to both in the same order.
     */
    private final List<ClassSectionItemViewModel> rows = new ArrayList<>();
    private final List<View> rowViews = new ArrayList<>();
    /** Rows committed so far; a retry goes on from the first one not committed. */
    private int committed = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_evaluation;
    }

    @Override
    @InjectComponent("TrainClassComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(R.string.label_class_evaluate);
        // An evaluation already made shows the notice and disables submit. The code block is shown
        // only when a code is needed and there is no evaluation yet.
        viewBinding.txtEvaluatedNotice.setVisibility(params.hadEvaluated ? View.VISIBLE : View.GONE);
        viewBinding.btnSubmit.setEnabled(!params.hadEvaluated);
        viewBinding.llayoutVerify.setVisibility(params.shouldGetVerifyCode && !params.hadEvaluated ? View.VISIBLE : View.GONE);
        viewBinding.txtPhone.setText(StringUtil.maskPhoneNumber(userInfoModel.getLoginPhone()));
        viewBinding.btnGetCode.setOnClickListener(v -> {
            // The button is disabled on tap and re-enabled only by requestSMSFailed. After a sent
            // code it stays disabled.
            viewBinding.btnGetCode.setEnabled(false);
            codePresenter.sendEvaluationValidateSMS(userInfoModel.getLoginPhone(), String.valueOf(userInfoModel.getUserId()));
        });
        viewBinding.btnSubmit.setOnClickListener(v -> submit());
        // By-lesson classes load "schedule" rows; all others load "teacher" rows.
        sectionPresenter.loadSection(params.classId, params.section ? "schedule" : "teacher");
    }

    @Override
    public void receiveData(List<ClassSectionItemViewModel> data) {
        // Rows are appended, not replaced, so a second answer adds more teachers to the form.
        rows.addAll(data);
        for (ClassSectionItemViewModel row : data) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_teacher_evaluation, viewBinding.llayoutItems, false);
            ((TextView) view.findViewById(R.id.txt_name)).setText(row.title);
            ((TextView) view.findViewById(R.id.txt_sub_title)).setText(row.subTitle);
            // When the class is already evaluated, each row's rating and remark are read-only.
            view.findViewById(R.id.rating_bar).setEnabled(!params.hadEvaluated);
            view.findViewById(R.id.edt_remark).setEnabled(!params.hadEvaluated);
            viewBinding.llayoutItems.addView(view);
            rowViews.add(view);
        }
    }

    @Override
    public void receiveDataError(String message) {
        showToast(message);
    }

    @Override
    public void noMoreData() {
    }

    private static int score(View view) {
        // The rating is rounded to an int, so 2.5 counts as 3 and 0.4 counts as 0, which is
        // treated as unscored.
        return Math.round(((RatingBar) view.findViewById(R.id.rating_bar)).getRating());
    }

    private SharedPreferences deviceCommits() {
        // Commits are counted per class in private preferences, keyed by the classId string.
        return getSharedPreferences("class_evaluation_commits", MODE_PRIVATE);
    }

    /** Checks the scores, the device's commits and the code, asks for confirmation, then commits. */
    private void submit() {
        // Any teacher or lesson left at 0 stops the submit. With no rows at all, this check
        // passes.
        for (View view : rowViews) {
            if (score(view) == 0) {
                showToast(getString(R.string.toast_score_every_teacher));
                return;
            }
        }
        if (Math.round(viewBinding.ratingClass.getRating()) == 0) {
            showToast(getString(R.string.toast_score_the_class));
            return;
        }
        // A counter of 0 or less means no limit. With a counter of 2, a stored count of 2 blocks
        // the submit.
        if (params.deviceCommitCounter > 0 && deviceCommits().getInt(String.valueOf(params.classId), 0) >= params.deviceCommitCounter) {
            showToast(getString(R.string.toast_device_commit_limit));
            return;
        }
        // Only emptiness is checked here; the code itself is verified by the presenter in commit.
        if (params.shouldGetVerifyCode && TextUtils.isEmpty(viewBinding.edtCode.getText())) {
            showToast(getString(R.string.toast_input_verify_code));
            return;
        }
        // Without dialog text the commit starts at once. Otherwise it waits for OK, and cancel
        // does nothing.
        if (TextUtils.isEmpty(params.dialogContent)) {
            commit();
            return;
        }
        new AlertDialog.Builder(this).setMessage(params.dialogContent)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> commit())
                .show();
    }

    private void commit() {
        // The progress shown here is dismissed only in commitSuccess() or commitFailed(String).
        showProgressText(getString(R.string.toast_evaluation_committing), false);
        if (params.shouldGetVerifyCode) {
            // The code is verified first; verifyAuthCodeSuccess then starts the row commits.
            codePresenter.affirmEvaluationValidateSMS(userInfoModel.getLoginPhone(), String.valueOf(userInfoModel.getUserId()));
        } else {
            commitNext();
        }
    }

    /** Commits the next teacher (or lesson), or the class once every one is in. */
    private void commitNext() {
        String userId = String.valueOf(userInfoModel.getUserId());
        // The code field is read at every step and sent even when no code is required.
        String code = viewBinding.edtCode.getText().toString();
        // Each row commit answers in commitSuccess(text, authCode), which raises committed and
        // comes back here. With two teachers the order is teacher 0, teacher 1, then the class.
        if (committed < rows.size()) {
            ClassSectionItemViewModel row = rows.get(committed);
            View view = rowViews.get(committed);
            String score = String.valueOf(score(view));
            String remark = ((EditText) view.findViewById(R.id.edt_remark)).getText().toString();
            if (params.section) {
                // A by-lesson commit also sends the lesson's id. The trailing empty strings fill
                // the remaining arguments.
                evaluationPresenter.submitPlanEvaluation(params.classId, row.teacherId, row.id, userId, code, score, remark, "", "", "");
            } else {
                evaluationPresenter.submitEvaluation(params.classId, row.teacherId, userId, code, score, remark, "", "");
            }
            // Returning here keeps the class evaluation back until every row has been answered.
            return;
        }
        TrainClassEvaluateItemViewModel evaluation = new TrainClassEvaluateItemViewModel();
        evaluation.classId = params.classId;
        evaluation.userId = userInfoModel.getUserId();
        evaluation.score = Math.round(viewBinding.ratingClass.getRating());
        evaluation.content = viewBinding.edtClassComment.getText().toString();
        evaluation.authCode = code;
        // The result arrives in commitSuccess() or commitFailed(String), the class-level
        // callbacks.
        classPresenter.createEvalution(evaluation);
    }

    @Override
    public void commitSuccess(String text, String authCode) {
        // committed is never reset. After a failure, a new submit skips the rows already in; if
        // only the class failed, just the class is sent again.
        committed++;
        commitNext();
    }

    @Override
    public void commitFailed(String message, String authCode) {
        // A failed row goes to the class failure handler. committed stays as it is, so a retry
        // starts again at this row.
        commitFailed(message);
    }

    @Override
    public void commitSuccess() {
        dismissProgressText();
        String key = String.valueOf(params.classId);
        // The device count grows only after the class commit succeeds, so a failed row or class
        // uses up none of the limit.
        deviceCommits().edit().putInt(key, deviceCommits().getInt(key, 0) + 1).apply();
        showToast(getString(R.string.toast_evaluate_success));
        // Listeners on "class_evaluated" receive the classId as a string.
        RxBus.getDefault().post("class_evaluated", String.valueOf(params.classId));
        viewFinish();
    }

    @Override
    public void commitFailed(String message) {
        dismissProgressText();
        showToast(message);
    }

    @Override
    public void requestSMSSuccess() {
        showToast(getString(R.string.toast_evaluation_code_sent));
    }

    @Override
    public void requestSMSFailed(String message) {
        viewBinding.btnGetCode.setEnabled(true);
        showToast(message);
    }

    @Override
    public void verifyAuthCodeSuccess() {
        commitNext();
    }

    @Override
    public void verifyAuthCodeFailed(String message) {
        commitFailed(message);
    }
}
