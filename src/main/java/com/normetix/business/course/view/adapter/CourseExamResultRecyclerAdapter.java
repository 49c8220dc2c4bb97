/*
 * The questions of a scored after-class test: each with whether it was answered right, the
 * options chosen and the right options of the answer key.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseExamOptionViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Shows each scored question as a numbered title followed by a right or wrong label. Below it, a
 * line fills label_exam_answers with the letters of the chosen options, the letters of the key's
 * options and the analysis.
 */
public class CourseExamResultRecyclerAdapter extends BaseQuickAdapter<CourseExamOptionViewModel, RecyclerViewBaseViewHolder> {
    public CourseExamResultRecyclerAdapter() {
        super(R.layout.item_course_exam_result);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseExamOptionViewModel item) {
        StringBuilder chosen = new StringBuilder();
        StringBuilder key = new StringBuilder();
        // A question counts as right only if every option's selected state matches its correct
        // state. For example, with key A and chosen A and B, chosen is "AB", key is "A" and the
        // question is wrong. A question with no options stays right.
        boolean right = true;
        for (CourseExamOptionViewModel.CourseExamOptionItemViewModel option : item.optionItemList) {
            if (option.isSelected) {
                chosen.append(option.itemName);
            }
            if (option.isCorrect) {
                key.append(option.itemName);
            }
            right &= option.isSelected == option.isCorrect;
        }
        // Numbering comes from the adapter position, so the first row reads "1. ".
        helper.setText(R.id.txt_question, (helper.getAdapterPosition() + 1) + ". " + item.optionTitle
                + mContext.getString(right ? R.string.label_exam_answer_right : R.string.label_exam_wrong));
        helper.setText(R.id.txt_answers, mContext.getString(R.string.label_exam_answers, chosen, key, item.answerAnalysis));
    }
}
