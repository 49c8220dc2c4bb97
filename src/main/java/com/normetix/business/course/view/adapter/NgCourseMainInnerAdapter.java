/*
 * Courses of the online-course lists: cover, title and how often watched; in the list of my own
 * courses (zhinong), the review state instead.
 */
package com.normetix.business.course.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;

/**
 * Binds each course into item_course with its cover and title. The third text line depends on the
 * mode chosen at construction: the watch count for ordinary lists, or the course's review state
 * for the user's own courses.
 */
public class NgCourseMainInnerAdapter extends BaseQuickAdapter<CourseDetailInfoViewModel, RecyclerViewBaseViewHolder> {
    private final boolean myCourses;

    public NgCourseMainInnerAdapter(boolean myCourses) {
        super(R.layout.item_course);
        this.myCourses = myCourses;
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, CourseDetailInfoViewModel item) {
        helper.setUrlImage(R.id.course_img, item.smallPicture, true);
        helper.setText(R.id.course_title_txt, item.title);
        if (!myCourses) {
            helper.setText(R.id.course_num_txt, mContext.getString(R.string.label_course_hit, item.video_heat));
        } else if (item.courseStatus == 1) {
            helper.setText(R.id.course_num_txt, R.string.label_course_wait_approve);
        } else if (item.courseStatus == 2) {
            helper.setText(R.id.course_num_txt, mContext.getString(R.string.label_course_rejected, item.rejectReason));
        } else {
            helper.setText(R.id.course_num_txt, item.createTime);
        }
    }
}
