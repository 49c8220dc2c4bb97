/*
 * Loads exam questions for the exam screen and submits the user's answers, then turns the graded
 * result back into an ExamViewModel. Questions come from one of two sources: the class final exam,
 * whose model goes to the view unchanged, or a course's random test, whose list transformModel
 * numbers and splits before display. Both submit paths build the same payload of question ids and
 * chosen option ids, send it through the interactor, then mark every correct option as selected so
 * the view shows the answer key. All outcomes reach the view through loadExamDataSuccess,
 * examSubmitSuccess or loadDataFailed.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseExamOptionViewModel;
import com.normetix.business.course.model.viewmodel.CourseExamResultViewModel;
import com.normetix.business.course.model.viewmodel.ExamOptionSumitItem;
import com.normetix.business.course.model.viewmodel.ExamViewModel;
import com.normetix.business.course.view.examination.ExamView;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class ExamPresenter extends BasePresenter<CourseInteractor, ExamView> {
    @Inject
    public ExamPresenter() {
    }


    /**
     * 加载考试题目
     * @param intParam 班级id
     */
    public void loadExamPaperData(int intParam){
        // The classroom id together with the current user's id selects whose final exam paper is
        // returned.
        HashMap<String, Object> params = new HashMap<>();
        params.put("classroomId", intParam);
        params.put("userId", userInfoModel.getUserId());
        interactor.loadFinalExamList(params)
                .subscribe(examModel -> {
                    view.loadExamDataSuccess(examModel);
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    // A failure shows a fixed localized message rather than the exception text,
                    // which is only logged.
                    view.loadDataFailed(currentContext().getString(R.string.toast_load_info_failed));
                });
    }

    /**
     * 加载考试题目
     * @param courseId 选择什么课程做的考试
     * @param moduleType 课程的类型
     */
    public void loadRandomExamTest(int courseId, int moduleType){
        // Unlike the final exam, this source returns a flat list of questions that must go through
        // transformModel before the view can use it.
        interactor.queryExaminationData(courseId,moduleType)
                .subscribe(new Consumer<List<CourseExamOptionViewModel>>() {
                    @Override
                    public void accept(List<CourseExamOptionViewModel> viewModel) throws Exception {
                        view.loadExamDataSuccess(transformModel(viewModel));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.loadDataFailed(throwable.getMessage());
                    }
                });
    }

    /**
     * Submits final exam answers for a class and an existing exam record, then shows the graded
     * paper. Questions with an empty or missing answers list are left out of the payload. A
     * question that has options but none selected is still sent, with an empty option id list.
     */
    public void examSubmit(int classromId,int recordId,List<ExamViewModel.QuestionAndAnswerModel> questionList){
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", classromId);
        params.put("userId", userInfoModel.getUserId());
        params.put("recordId", recordId);
        // 处理题目和答案
        List<ExamOptionSumitItem> list = new ArrayList<>();
        for(ExamViewModel.QuestionAndAnswerModel qa : questionList){
            if(!Utility.listHasElement(qa.answers)){
                continue;
            }
            ExamOptionSumitItem model = new ExamOptionSumitItem();
            model.examId = qa.examId;
            // 找出答案
            for(ExamViewModel.OptionItemViewModel item: qa.answers){
                if(item.isSelected){
                    model.optionIdList.add(item.optionId);
                }
            }
            list.add(model);
        }

        params.put("examList", list);
        // 接口提交请求
        interactor.submitFinalExam(params)
                .subscribe(examModel -> {
                    // The returned paper is rebuilt with the user's choices cleared and only the
                    // correct options selected. For example, if the user picked B and C is
                    // correct, B ends up unselected and C selected.
                    ExamViewModel viewModel = ExamViewModel.fromOldExamModel(examModel);
                    for(ExamViewModel.QuestionAndAnswerModel qa: viewModel.questionList){
                        for(ExamViewModel.OptionItemViewModel item:qa.answers){
                            item.isSelected = false;
                            if(item.isCorrect){
                                item.isSelected = true;
                            }
                        }
                    }
                    view.examSubmitSuccess(viewModel);
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    // Unlike the other failure paths, this one shows fixed text instead of the
                    // exception message.
                    view.loadDataFailed("提交考题失败");
                });
    }

    /**
     * 课后考试提交
     * @param moduleType
     * @param source 课后考试的模块，源头
     */
    public void submitExam(int moduleType,
                           List<ExamViewModel.QuestionAndAnswerModel> source){
        // Builds the same payload as examSubmit but without a record id, for the post-course test.
        HashMap<String, Object> params = new HashMap<>();
        params.put("classId", moduleType);
        params.put("userId", userInfoModel.getUserId());

        // 处理题目和答案
        List<ExamOptionSumitItem> list = new ArrayList<>();
        for(ExamViewModel.QuestionAndAnswerModel qa : source){
            if(!Utility.listHasElement(qa.answers)){
                continue;
            }
            ExamOptionSumitItem model = new ExamOptionSumitItem();
            model.examId = qa.examId;
            // 找出答案
            for(ExamViewModel.OptionItemViewModel item: qa.answers){
                if(item.isSelected){
                    model.optionIdList.add(item.optionId);
                }
            }
            list.add(model);
        }

        params.put("examList", list);
        // 接口提交请求
        interactor.submitExamination(params)
                .subscribe(new Consumer<CourseExamResultViewModel>() {
                    @Override
                    public void accept(CourseExamResultViewModel examModel) throws Exception {
                        // The response can arrive without an error yet still be a rejected
                        // submission. In that case the server's retMessage is shown instead of a
                        // result.
                        if(examModel.isSubmitSuccess){
                            ExamViewModel viewModel = ExamViewModel.fromOldExamModel(examModel);
                            for(ExamViewModel.QuestionAndAnswerModel qa: viewModel.questionList){
                                for(ExamViewModel.OptionItemViewModel item:qa.answers){
                                    item.isSelected = false;
                                    if(item.isCorrect){
                                        item.isSelected = true;
                                    }
                                }
                            }
                            view.examSubmitSuccess(viewModel);
                        }
                        else{
                            view.loadDataFailed(examModel.retMessage);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.loadDataFailed(throwable.getMessage());
                    }
                });
    }

    /**
     * Converts the random test list into an ExamViewModel. It numbers the questions from 1 and
     * moves any question with a badly indexed option into wrongQuestionList. An empty or null
     * source gives two empty lists.
     */
    private ExamViewModel transformModel(List<CourseExamOptionViewModel> source){
        ExamViewModel destination = new ExamViewModel();
        List<ExamViewModel.QuestionAndAnswerModel> list = new ArrayList<>();
        List<ExamViewModel.QuestionAndAnswerModel> wrongList = new ArrayList<>();
        if(Utility.listHasElement(source)){
            int index = 0;
            for (CourseExamOptionViewModel sqa : source) {
                ExamViewModel.QuestionAndAnswerModel item = new ExamViewModel.QuestionAndAnswerModel();
                item.examId = sqa.examId;
                item.questionTitle = sqa.optionTitle;
                item.answerAnalysis = sqa.answerAnalysis;
                item.fixedSchedule = sqa.fixedSchedule;
                item.examType = sqa.examType;

                // 各个选项
                List<ExamViewModel.OptionItemViewModel> innerList = new ArrayList<>();
                // Becomes true if any option of this question has a server index below 1.
                boolean hasMissing = false;
                for (CourseExamOptionViewModel.CourseExamOptionItemViewModel o : sqa.optionItemList) {
                    ExamViewModel.OptionItemViewModel optionItemViewModel = new ExamViewModel.OptionItemViewModel();
                    optionItemViewModel.examId = item.examId;
                    optionItemViewModel.optionId = o.optionId;
                    optionItemViewModel.optionContent = o.itemContent;
                    // The server's option index is 1-based and optionSequence is 0-based, so
                    // indexes 1, 2, 3 become 0, 1, 2, while an index of 0 becomes -1 and flags the
                    // question.
                    optionItemViewModel.optionSequence = o.index-1;
                    if(optionItemViewModel.optionSequence < 0){
                        hasMissing = true;
                    }
                    // These two exam types are answered with a single choice. Every other type
                    // leaves isSingleOption at its default.
                    if(sqa.examType.equals("OPTION_UNIT") || sqa.examType.equals("OPTION_JUDGE")){
                        optionItemViewModel.isSingleOption = true;
                    }
                    innerList.add(optionItemViewModel);
                }
                item.answers = innerList;
                // The counter advances only for kept questions, so the numbering has no gaps. For
                // example, if the second of three questions has an option with index 0, the kept
                // ones are numbered 1 and 2 and the flagged one goes to wrongList.
                if(!hasMissing){
                    index++;
                    item.index = index;
                    list.add(item);
                }
                else {
                    wrongList.add(item);
                }
            }
        }
        destination.questionList = list;
        destination.wrongQuestionList = wrongList;
        return destination;
    }
}
