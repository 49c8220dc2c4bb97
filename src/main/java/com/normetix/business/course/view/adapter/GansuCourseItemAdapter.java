/*
 * Courses of the Gansu catalogue: cover, title and how often watched.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds each course into item_course: the cover from smallPicture, the title, and the watch count
 * formatted through label_course_hit.
 */
public class GansuCourseItemAdapter extends BaseQuickAdapter<CourseDetailInfoViewModel, RecyclerViewBaseViewHolder> {
    public GansuCourseItemAdapter(boolean large) {
        super(R.layout.item_course);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseDetailInfoViewModel item) {
        helper.setUrlImage(R.id.course_img, item.smallPicture, true);
        helper.setText(R.id.course_title_txt, item.title);
        // video_heat is the format argument of label_course_hit; a heat of 120, for example, fills
        // the string's placeholder with 120.
        helper.setText(R.id.course_num_txt, mContext.getString(R.string.label_course_hit, item.video_heat));
    }
}
