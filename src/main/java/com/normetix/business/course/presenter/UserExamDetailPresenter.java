/*
 * Loads a finished exam or course test record by its id and converts it to an ExamViewModel. It
 * then marks the correct options as selected so the view shows the answer key. The two loaders
 * differ only in the interactor call they make.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.ExamViewModel;
import com.normetix.business.course.view.examination.UserExamDetailView;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class UserExamDetailPresenter extends BasePresenter<CourseInteractor, UserExamDetailView> {
    @Inject
    public UserExamDetailPresenter() {
    }


    public void loadExamDetail(final int courseTestRecordId) {
        Map<String, Object> queryString = new HashMap<>();
        queryString.put("recordId", courseTestRecordId);
        interactor.loadExamDetail(queryString).subscribe(voteInfo -> {
            ExamViewModel examViewModel = ExamViewModel.fromOldExamModel(voteInfo);
            // isSelected on every option is overwritten from isCorrect, replacing whatever the
            // conversion set. For options A (correct) and B (wrong), A ends selected and B
            // unselected.
            for (ExamViewModel.QuestionAndAnswerModel questionAnswerViewModel : examViewModel.questionList) {
                for(ExamViewModel.OptionItemViewModel optionItemViewModel: questionAnswerViewModel.answers){
                    optionItemViewModel.isSelected = false;
                    if(optionItemViewModel.isCorrect){
                        optionItemViewModel.isSelected = true;
                    }
                }
            }
            view.loadExamDataSuccess(examViewModel);
        }, e -> {
            Timber.e(e.getLocalizedMessage());
            // Failures show a generic load-failed string read from resources through
            // currentContext(), not the exception message.
            view.loadDataFailed(currentContext().getResources().getString(R.string.toast_load_info_failed));
        });
    }

    public void loadCourseTestDetail(final int courseTestRecordId) {
        Map<String, Object> queryString = new HashMap<>();
        queryString.put("recordId", courseTestRecordId);
        interactor.loadCourseTestDetail(queryString).subscribe(voteInfo -> {
            ExamViewModel examViewModel = ExamViewModel.fromOldExamModel(voteInfo);
            // Same answer-key marking as loadExamDetail, applied to the course test record.
            for (ExamViewModel.QuestionAndAnswerModel questionAnswerViewModel : examViewModel.questionList) {
                for(ExamViewModel.OptionItemViewModel optionItemViewModel: questionAnswerViewModel.answers){
                    optionItemViewModel.isSelected = false;
                    if(optionItemViewModel.isCorrect){
                        optionItemViewModel.isSelected = true;
                    }
                }
            }
            view.loadExamDataSuccess(examViewModel);
        }, e -> {
            Timber.e(e.getLocalizedMessage());
            view.loadDataFailed(currentContext().getResources().getString(R.string.toast_load_info_failed));
        });
    }
}
