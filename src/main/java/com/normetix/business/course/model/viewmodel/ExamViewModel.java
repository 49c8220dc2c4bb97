/*
 * Exam data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A graded paper set out for display. questionList has every question in server order.
 * wrongQuestionList holds the very same item objects, not copies, for the questions answered
 * wrongly, so a change to an item shows in both lists.
 */
public class ExamViewModel implements Serializable {
    // the final exam attempt this paper belongs to
    public int recordId;
    public List<ExamViewModel.QuestionAndAnswerModel> questionList;
    public List<ExamViewModel.QuestionAndAnswerModel> wrongQuestionList;

    public ExamViewModel() {
    }

    /** Turns a submitted exam's result (questions with their options) into question/answer rows. */
    public static ExamViewModel fromOldExamModel(CourseExamResultViewModel oldModel) {
        ExamViewModel viewModel = new ExamViewModel();
        // Both lists are created before the null check. A null result or a null examList therefore
        // gives a model with two empty lists, never null ones.
        viewModel.questionList = new ArrayList<>();
        viewModel.wrongQuestionList = new ArrayList<>();
        if (oldModel == null || oldModel.examList == null) {
            return viewModel;
        }
        int index = 0;
        for (CourseExamOptionViewModel sqa : oldModel.examList) {
            QuestionAndAnswerModel item = new QuestionAndAnswerModel();
            // The pre-increment numbers the questions from 1: the first question gets index 1 and
            // the third gets 3.
            item.index = ++index;
            item.examId = sqa.examId;
            item.examType = sqa.examType;
            item.questionTitle = sqa.optionTitle;
            item.answerAnalysis = sqa.answerAnalysis;
            item.fixedSchedule = sqa.fixedSchedule;
            item.answers = new ArrayList<>();
            // A question is wrong as soon as any option's isSelected differs from its isCorrect.
            // That covers both a missed correct option and a chosen wrong one. With A and C
            // correct and only A chosen, C mismatches, so the question is wrong.
            boolean wrong = false;
            // A question with a null optionItemList gets an empty answers list and never counts as
            // wrong.
            if (sqa.optionItemList != null) {
                for (CourseExamOptionViewModel.CourseExamOptionItemViewModel option : sqa.optionItemList) {
                    OptionItemViewModel answer = new OptionItemViewModel();
                    answer.examId = sqa.examId;
                    answer.optionId = option.optionId;
                    // The server's option index starts at 1 and optionSequence starts at 0, so
                    // index 1 becomes 0 and index 3 becomes 2.
                    answer.optionSequence = option.index - 1;
                    answer.optionContent = option.itemContent;
                    answer.isSelected = option.isSelected;
                    answer.isCorrect = option.isCorrect;
                    // The question's multi-select flag is copied, inverted, onto each of its
                    // options.
                    answer.isSingleOption = !sqa.isMultiSelect;
                    if (answer.isSelected != answer.isCorrect) {
                        wrong = true;
                    }
                    item.answers.add(answer);
                }
            }
            viewModel.questionList.add(item);
            if (wrong) {
                viewModel.wrongQuestionList.add(item);
            }
        }
        return viewModel;
    }

    /**
     * One option of a question, with the user's choice and whether it is correct.
     */
    public static class OptionItemViewModel implements Serializable {
        public int examId;
        public boolean isCorrect;
        public boolean isSelected;
        public boolean isSingleOption;
        public String optionContent;
        public int optionId;
        public int optionSequence;

        public OptionItemViewModel() {
        }
    }

    public static class QuestionAndAnswerModel implements Serializable {
        public String answerAnalysis;
        public List<ExamViewModel.OptionItemViewModel> answers;
        public int examId;
        public String examType;
        public String fixedSchedule;
        public int index;
        public String questionTitle;

        public QuestionAndAnswerModel() {
        }
    }
}
