/*
 * Runs a paged multiple-choice exam for one course and class, one question per page.
 * onCreateSubView binds the router extras, wires the option list and the previous/next buttons,
 * then asks the presenter for the paper; the view callbacks below receive it or an error.
 * Selections are written straight into the shared examPaper view models, so the same list is later
 * handed to the presenter for submission. A 600 ms tap throttle is shared by both navigation
 * buttons and by option taps. On success the screen routes to the result page with the same ids
 * and closes itself.
 */
package com.normetix.business.course.view;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseExamOptionViewModel;
import com.normetix.business.course.model.viewmodel.CourseExamResultViewModel;
import com.normetix.business.course.presenter.CourseExamPagePresenter;
import com.normetix.business.course.view.adapter.CourseExamOptionRecyclerAdapter;
import com.normetix.business.databinding.ActivityCourseExamPageBinding;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NormetixSimpleDialog;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class CourseExamPageActivity extends BaseActivity<ActivityCourseExamPageBinding> implements CourseExamPageView {
    /**
     * Null until a non-empty paper arrives; every page method indexes into it with currentPage.
     */
    private List<CourseExamOptionViewModel> examPaper;
    private int currentPage = 0;
    private CourseExamOptionRecyclerAdapter adapter;
    /**
     * Shared by canClickButton and selectedOption, so choosing an option also delays the next
     * button tap.
     */
    private long lastClickButtonTime = 0;

    @Extra("extra_id")
    public int courseId;
    @Extra("extra_code")
    public int yunClassId;
    @Inject
    CourseExamPagePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    @InjectComponent("CourseComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before loadExamData, since courseId and yunClassId come from the router extras.
        RouterConfig.bindLPRouter(this);
        setTitle(getString(R.string.label_after_class_test));
        viewBinding.recyclerOptions.setLayoutManager(new NoScrollLinearLayoutManager(this));
        adapter = new CourseExamOptionRecyclerAdapter();
        adapter.setOnItemClickListener((adapter, view, position) -> selectedOption(adapter, view, position));
        adapter.bindToRecyclerView(viewBinding.recyclerOptions);
        // Placeholder text shown until the paper loads.
        viewBinding.txtOptionTitle.setText("");
        viewBinding.txtCurrentPage.setText("0");
        viewBinding.txtTotalPage.setText(" / 0");
        viewBinding.btnPrevious.setOnClickListener(view -> showPreviousPage());
        viewBinding.btnNext.setOnClickListener(view -> showNextPage());
        loadExamData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_exam_page;
    }


    @Override
    public void onBackPressed() {
        // Leaving mid-exam needs confirmation; only onConfirm lets the activity close, and
        // cancelling keeps the user on the current question.
        new NormetixSimpleDialog.Builder().setContext(this)
                .setMessage(getString(R.string.dialog_exit_befort_hang_up_exam))
                .isNormetixStyle()
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        CourseExamPageActivity.super.onBackPressed();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    private void loadExamData() {
        // The progress text is not cancellable and stays up until a result or failure callback
        // dismisses it.
        showProgressText(getString(R.string.toast_loading_exam), false);
        presenter.loadExamPaperData(courseId, yunClassId);
    }

    @Override
    public void showExaminationPaper(List<CourseExamOptionViewModel> examPaper) {
        dismissProgressText();
        // An empty or missing paper shows a notice and closes the screen after one second instead
        // of rendering page 0.
        if (!Utility.listHasElement(examPaper)) {
            showHUD(getString(R.string.toast_no_exam), 0);
            viewBinding.llayoutRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewFinish();
                }
            }, 1000);
        } else {
            this.examPaper = examPaper;
            // Progress max equals the question count, so page index 0 shows progress 1.
            viewBinding.progressBar.setMax(examPaper.size());
            showExamPage(0);
        }
    }

    @Override
    public void queryExaminationPaperFailed(String message) {
        dismissProgressText();
        showHUD(message, -1);
    }

    @Override
    public void submitExamSuccess(CourseExamResultViewModel resultViewModel) {
        dismissProgressText();
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("extra_data", resultViewModel);
        extraMap.put("extra_id", courseId);
        extraMap.put("extra_code", yunClassId);
        LPRouter.go(this, "course_exam_result", extraMap);
        finish();
    }

    @Override
    public void submitExamFailed(String message) {
        dismissProgressText();
        showHUD(message, -1);
    }

    private void showExamPage(int page) {
        currentPage = page;
        // The last page relabels the next button with the literal submit label; other pages use
        // the string resource.
        if (page == examPaper.size() - 1) {
            viewBinding.btnNext.setText("提交");
        } else {
            viewBinding.btnNext.setText(getString(R.string.label_next_option));
        }
        // Display numbers are one-based; with 5 questions, page 4 shows "5" and " / 5" and fills
        // the progress bar.
        viewBinding.txtCurrentPage.setText(String.valueOf(currentPage + 1));
        viewBinding.txtTotalPage.setText(" / " + examPaper.size());
        viewBinding.txtOptionTitle.setText((page + 1) + ". " + examPaper.get(page).optionTitle);
        viewBinding.progressBar.setProgress(page + 1);
        viewBinding.txtExamType.setText(examPaper.get(page).isMultiSelect ?
                getString(R.string.label_multi_option) : getString(R.string.label_single_option));
        // The tap marker is reset so a position tapped on the previous question does not carry
        // over.
        adapter.userTapPosition = -1;
        adapter.setNewData(examPaper.get(page).optionItemList);
    }

    // Ignores taps that come within 600 ms of the previous one
    private Boolean canClickButton() {
        // Example: an option tapped at t=1000 sets the stamp, so a next tap at t=1400 is 400 ms
        // later and is ignored, while one at t=1700 passes.
        Long now = System.currentTimeMillis();
        if (now - lastClickButtonTime > 600L) {
            lastClickButtonTime = now;
            return true;
        } else {
            return false;
        }
    }

    private void showPreviousPage() {
        if (!canClickButton()) return;
        // The first page has no previous page, so the tap is dropped.
        if (currentPage == 0) {
            return;
        }
        showExamPage(currentPage - 1);
    }

    private void showNextPage() {
        if (!canClickButton()) return;
        if (examPaper == null) {
            return;
        }

        // A question with no options skips the answer check and can be passed unanswered.
        if (Utility.listHasElement(examPaper.get(currentPage).optionItemList)) {
            boolean hasSelect = false;
            for (CourseExamOptionViewModel.CourseExamOptionItemViewModel optionItemViewModel : examPaper.get(currentPage).optionItemList) {
                if (optionItemViewModel.isSelected) {
                    hasSelect = true;
                    break;
                }
            }
            if (!hasSelect) {
                showHUD(getString(R.string.toast_please_choose_answer), 0);
                return;
            }
        }

        // Before the last page this just advances; on the last page a confirmation dialog leads to
        // submission.
        if (currentPage < examPaper.size() - 1) {
            showExamPage(currentPage + 1);
        } else {
            new NormetixSimpleDialog.Builder().setContext(this)
                    .setMessage(getString(R.string.dialog_confirm_to_hand_in))
                    .isNormetixStyle()
                    .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                        @Override
                        public void onConfirm() {
                            showProgressText(getString(R.string.toast_committing), false);
                            // Submits the whole paper with the selections stored in its view
                            // models; the success or failure callback clears the progress text.
                            presenter.submitExam(yunClassId, userInfoModel.getUserId(), examPaper);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        }
    }

    private void selectedOption(BaseQuickAdapter adapter, View view, int position) {
        // Stamping the click time here makes navigation taps within 600 ms after choosing an
        // answer ignored.
        lastClickButtonTime = System.currentTimeMillis();
        this.adapter.userTapPosition = position;
        List<CourseExamOptionViewModel.CourseExamOptionItemViewModel> currentOptionList = examPaper.get(currentPage).optionItemList;
        // Multi-select toggles only the tapped item and redraws that row.
        if (examPaper.get(currentPage).isMultiSelect) {
            currentOptionList.get(position).isSelected = !currentOptionList.get(position).isSelected;
            this.adapter.notifyItemChanged(position);
        } else {
            // Single-select clears every other selected option, then marks the tapped one; tapping
            // a selected option leaves it selected, and the whole list is redrawn because another
            // row may have changed.
            for (int i = 0; i < currentOptionList.size(); i++) {
                if (currentOptionList.get(i).isSelected && i != position) {
                    currentOptionList.get(i).isSelected = false;
                }
            }
            currentOptionList.get(position).isSelected = true;
            this.adapter.notifyDataSetChanged();
        }
    }
}
