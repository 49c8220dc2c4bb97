/*
 * Reviews and comments: the writer's avatar and nickname, the text and when it was written.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds each review entry into item_course_evaluation: the avatar from its URL, then the nickname,
 * content and creation time as the item holds them.
 */
public class CourseEvaluationAdapter extends BaseQuickAdapter<CourseEvalutionViewModel.CourseEvalutionInfo, RecyclerViewBaseViewHolder> {
    public CourseEvaluationAdapter() {
        super(R.layout.item_course_evaluation);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseEvalutionViewModel.CourseEvalutionInfo item) {
        helper.setUrlAvatar(R.id.img_avatar, item.avatar);
        helper.setText(R.id.txt_nickname, item.nickname);
        helper.setText(R.id.txt_content, item.content);
        // createTime is shown as the string it arrives as; no date formatting happens here.
        helper.setText(R.id.txt_time, item.createTime);
    }
}
