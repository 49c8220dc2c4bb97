/*
 * The courses of the online-course home: blocks of course cards (sections, type 1) and single
 * course cards (type 2). A card opens the 2020 course page and is announced on
 * "course_list_click".
 */
package com.normetix.business.course.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.ImageUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Renders every home entry into the same section layout. A section expands into one card per
 * course in its courseList, and a single course becomes a one-card row. Cards are inflated into
 * llayout_courses on every bind. A tap routes to course_detail_2020 for that course and also posts
 * the course with this adapter's app code on course_list_click.
 */
public class NgCourseMainAdapter extends BaseMultiItemQuickAdapter<IRecommendCourse, RecyclerViewBaseViewHolder> {
    /**
     * Sent as extra_code with every click event.
     */
    private final String appCode;

    public NgCourseMainAdapter(List<IRecommendCourse> data, String appCode) {
        super(data);
        this.appCode = appCode;
        // Both types share one layout; only convert's instanceof check tells them apart.
        addItemType(1, R.layout.item_ng_course_section);
        addItemType(2, R.layout.item_ng_course_section);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, IRecommendCourse item) {
        List<CourseDetailInfoViewModel> courses = item instanceof NgCourseSectionItemViewModel
                ? ((NgCourseSectionItemViewModel) item).courseList : Collections.singletonList((CourseDetailInfoViewModel) item);
        LinearLayout cards = helper.getView(R.id.llayout_courses);
        // Cleared first because a recycled row still holds the cards of the entry it showed
        // before.
        cards.removeAllViews();
        for (CourseDetailInfoViewModel course : courses) {
            // With attachToRoot false the card gets the container's layout params, and it is added
            // explicitly below.
            View card = LayoutInflater.from(mContext).inflate(R.layout.item_course, cards, false);
            ImageUtil.showCourseCoverImage(mContext, card.findViewById(R.id.course_img), course.smallPicture);
            ((TextView) card.findViewById(R.id.course_title_txt)).setText(course.title);
            ((TextView) card.findViewById(R.id.course_num_txt)).setText(mContext.getString(R.string.label_course_hit, course.video_heat));
            card.setOnClickListener(v -> open(course));
            cards.addView(card);
        }
    }

    private void open(CourseDetailInfoViewModel course) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_id", course.courseId);
        // The detail page always gets code 0 and search type false; the app code goes only to the
        // click event.
        extras.put("extra_code", 0);
        extras.put("extra_search_type", false);
        LPRouter.go(mContext, "course_detail_2020", extras);
        HashMap<String, Object> click = new HashMap<>();
        click.put("extra_data", course);
        click.put("extra_code", appCode);
        RxBus.getDefault().post("course_list_click", click);
    }
}
