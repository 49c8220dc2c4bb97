/*
 * The lessons of a course in a class: a tap asks for the lesson on "ng_course_lesson_click", the
 * favourite mark asks for adding or removing the lesson's favourite on
 * "ng_course_lesson_favorite".
 */
package com.normetix.business.course.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

public class NgCourseLessonAdapter extends BaseQuickAdapter<CourseLessonViewModel, RecyclerViewBaseViewHolder> {
    public NgCourseLessonAdapter(String courseDescription, String courseImage, String courseId, boolean isRecommended, String courseStatus) {
        super(R.layout.item_ng_course_lesson);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseLessonViewModel item) {
        helper.setText(R.id.txt_lesson_name, item.lessonName);
        helper.setTextColor(R.id.txt_lesson_name, mContext.getResources().getColor(item.isSelected ? R.color.colorPrimary : R.color.normetix_text_color_content));
        helper.setText(R.id.txt_lesson_favorite, TextUtils.isEmpty(item.favoriteId) ? R.string.label_normal_collect : R.string.label_normal_collected);
        helper.itemView.setOnClickListener(v -> RxBus.getDefault().post("ng_course_lesson_click", item));
        helper.getView(R.id.txt_lesson_favorite).setOnClickListener(v -> RxBus.getDefault().post("ng_course_lesson_favorite", item));
    }
}
