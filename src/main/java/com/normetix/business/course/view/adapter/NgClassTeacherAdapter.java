/*
 * The teachers of a course or class, by name.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds each teacher of a course detail into item_ng_class_teacher and shows only the nickname
 * field; nothing else about the teacher is displayed.
 */
public class NgClassTeacherAdapter extends BaseQuickAdapter<CourseDetailInfoViewModel.CourseTeacherViewModel, RecyclerViewBaseViewHolder> {
    public NgClassTeacherAdapter() {
        super(R.layout.item_ng_class_teacher);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseDetailInfoViewModel.CourseTeacherViewModel item) {
        helper.setText(R.id.txt_teacher_name, item.nickname);
    }
}
