/*
 * For each course, convert binds its card, setting the title text and loading the cover image from
 * picUrl.
 */
package com.normetix.business.trainclass.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.business.R;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.common.utils.ImageUtil;

/**
 * The video courses of a training class as cards in a row: cover and title.
 */
public class CourseRecycleAdapter extends BaseQuickAdapter<SimpleCourseViewModel, BaseViewHolder> {
    public CourseRecycleAdapter() {
        super(R.layout.item_class_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleCourseViewModel item) {
        helper.setText(R.id.txt_course_title, item.courseTitle);
        // The context comes from the row's own view, so the adapter keeps no Context of its own.
        ImageUtil.showCourseCoverImage(helper.itemView.getContext(), helper.getView(R.id.img_course_cover), item.picUrl);
    }
}
