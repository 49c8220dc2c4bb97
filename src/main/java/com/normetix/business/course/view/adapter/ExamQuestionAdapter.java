/*
 * The questions of an exam paper with their options. While answering, a tap selects an option
 * (a single-choice question keeps one); with the answer key shown, the key's options are the
 * selected ones, wrongly answered questions are marked and the analysis shows.
 */
package com.normetix.business.course.view.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.ExamViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts in answering mode, where option rows take taps and write the choice straight into each
 * option's isSelected. showAnswerKey switches to key mode and replaces the data with the scored
 * paper. Both modes rebuild the option rows on every bind, and a tap only changes the model and
 * asks for that row to be rebound.
 */
public class ExamQuestionAdapter extends BaseQuickAdapter<ExamViewModel.QuestionAndAnswerModel, RecyclerViewBaseViewHolder> {
    /**
     * Nothing here resets it, so once set, this adapter instance stays in key mode.
     */
    private boolean answerKey;
    /**
     * Holds the wrong questions of the scored paper. convert tests each row against them with
     * contains, that is, with equals.
     */
    private List<ExamViewModel.QuestionAndAnswerModel> wrong = new ArrayList<>();

    public ExamQuestionAdapter() {
        super(R.layout.item_exam_question);
    }

    public void showAnswerKey(ExamViewModel result) {
        answerKey = true;
        wrong = result.wrongQuestionList;
        setNewData(result.questionList);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, ExamViewModel.QuestionAndAnswerModel item) {
        // The first option decides single or multiple choice for the whole question; a question
        // with no options counts as multiple choice.
        boolean single = !item.answers.isEmpty() && item.answers.get(0).isSingleOption;
        helper.setText(R.id.txt_question, item.index + ". " + item.questionTitle
                + "（" + mContext.getString(single ? R.string.label_single_option : R.string.label_multi_option) + "）"
                + (answerKey && wrong.contains(item) ? mContext.getString(R.string.label_exam_wrong) : ""));
        helper.setText(R.id.txt_analysis, mContext.getString(R.string.label_exam_answer_key, item.answerAnalysis));
        // The analysis line is visible only in key mode.
        helper.setGone(R.id.txt_analysis, answerKey);
        LinearLayout options = helper.getView(R.id.llayout_options);
        // Rows are built anew on every bind, so rows left in a recycled view must go first.
        options.removeAllViews();
        for (ExamViewModel.OptionItemViewModel option : item.answers) {
            TextView row = new TextView(mContext);
            int padding = ValueUtil.dp2px(mContext, 10);
            row.setPadding(padding, padding, padding, padding);
            // optionSequence 0 gives "A. " and 1 gives "B. ".
            row.setText((char) ('A' + option.optionSequence) + ". " + option.optionContent);
            row.setSelected(option.isSelected);
            row.setBackgroundResource(R.drawable.bg_exam_option);
            if (!answerKey) {
                // In key mode rows get no click listener, so the key's selection cannot be
                // changed.
                row.setOnClickListener(v -> {
                    for (ExamViewModel.OptionItemViewModel other : item.answers) {
                        if (other != option && option.isSingleOption) {
                            other.isSelected = false;
                        }
                    }
                    // Single choice: the other options were just cleared and this one is always
                    // set, so tapping it again keeps it. Multiple choice: the tap toggles just
                    // this option.
                    option.isSelected = !option.isSelected || option.isSingleOption;
                    notifyItemChanged(helper.getAdapterPosition());
                });
            }
            options.addView(row);
        }
    }
}
