/*
 * The after-class test of one course for CourseExamPageActivity: loads the course's paper and
 * submits the chosen options through the course-test calls that ExamPresenter makes as well
 * (queryExaminationData, submitExamination). The server scores the answers from its answer key.
 */
package com.normetix.business.course.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseExamOptionViewModel;
import com.normetix.business.course.model.viewmodel.ExamOptionSumitItem;
import com.normetix.business.course.view.CourseExamPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CourseExamPagePresenter extends BasePresenter<CourseInteractor, CourseExamPageView> {
    @Inject
    public CourseExamPagePresenter() {
    }

    public void loadExamPaperData(int courseId, int yunClassId) {
        interactor.queryExaminationData(courseId, yunClassId).subscribe(paper -> view.showExaminationPaper(paper), e -> {
            Timber.e(e);
            view.queryExaminationPaperFailed(e.getMessage());
        });
    }

    /**
     * Sends each question's selected option ids; the server answers the graded paper with the
     * right and wrong counts, or isSubmitSuccess false with its reason.
     */
    public void submitExam(int yunClassId, int userId, List<CourseExamOptionViewModel> examPaper) {
        List<ExamOptionSumitItem> answers = new ArrayList<>();
        for (CourseExamOptionViewModel question : examPaper) {
            ExamOptionSumitItem answer = new ExamOptionSumitItem();
            answer.examId = question.examId;
            for (CourseExamOptionViewModel.CourseExamOptionItemViewModel option : question.optionItemList) {
                if (option.isSelected) {
                    answer.optionIdList.add(option.optionId);
                }
            }
            answers.add(answer);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", yunClassId);
        params.put("userId", userId);
        params.put("examList", answers);
        interactor.submitExamination(params).subscribe(result -> {
            if (result.isSubmitSuccess) {
                view.submitExamSuccess(result);
            } else {
                view.submitExamFailed(result.retMessage);
            }
        }, e -> {
            Timber.e(e);
            view.submitExamFailed(e.getMessage());
        });
    }
}
