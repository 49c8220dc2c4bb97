/*
 * Shows a mixed list of course cards and reading-history style entries. The constructor registers
 * a layout for each view type, and convert dispatches on getItemType. Type 1 goes to
 * setItemHotCourse, while types 5 and 6 share setItemContentPicture. Each handler casts the item
 * to the concrete model it expects, so an item's type must match its class or the cast fails.
 */
package com.normetix.business.course.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.TimeFormatUtil;
import com.normetix.common.utils.ValueUtil;
import com.normetix.dbutil.model.ReadHistoryDBModel;

import java.util.Date;
import java.util.List;

public class CourseListAdapter extends BaseMultiItemQuickAdapter<IRecommendCourse,RecyclerViewBaseViewHolder> {
    public CourseListAdapter(List<IRecommendCourse> data) {
        super(data);
        // Types 5 and 6 share one layout; setItemContentPicture draws the difference between them.
        addItemType(1,R.layout.item_course);
        addItemType(6, R.layout.item_read_history);
        addItemType(5, R.layout.item_read_history);
    }


    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, IRecommendCourse recommentCourse) {
        switch (recommentCourse.getItemType()){
            case 1:
                setItemHotCourse(helper,recommentCourse);
                break;
            case 6:
                setItemContentPicture(helper, recommentCourse);
                break;
            case 5:
                setItemContentPicture(helper, recommentCourse);
                break;
            default:
                break;
        }
    }
    /**
     * Type 1 items must be CourseListViewModel.
     */
    private void setItemHotCourse(RecyclerViewBaseViewHolder helper, IRecommendCourse recommentCourse) {
        CourseListViewModel item = (CourseListViewModel) recommentCourse;
        helper.setUrlImage(R.id.course_img, item.courseImgUrl);
        helper.setText(R.id.course_title_txt, item.courseName);
        helper.setText(R.id.course_num_txt, item.courseStudentNum);
    }
    private void setItemContentPicture(RecyclerViewBaseViewHolder helper, IRecommendCourse recommentCourse) {
        // Types 5 and 6 must be ReadHistoryDBModel, whose fields are read through its realmGet$
        // accessors.
        ReadHistoryDBModel item = (ReadHistoryDBModel) recommentCourse;
        helper.setUrlImage(R.id.item_picture, item.realmGet$pictureUrl());

        // A type 5 entry that is not from reading history shows only its plain title in the video
        // title view. Every other combination takes the else branch.
        if(!item.realmGet$subTitleType().equals("readHistory") && item.realmGet$type() == 5){
            helper.setGone(R.id.image_play,true);
            helper.setText(R.id.txt_video_title,item.realmGet$title());
        } else {
            // The first two characters are a placeholder that the ImageSpan below covers with an
            // icon, so the span range 0 to 2 must match the prefix length.
            SpannableString spannableString = new SpannableString("标志" + item.realmGet$title());
            Drawable d;
            if(item.realmGet$type() == 6) {
                d = mContext.getResources().getDrawable(R.drawable.icon_thread_type_content);
            } else {
                d = mContext.getResources().getDrawable(R.drawable.icon_thread_type_video);
            }
            // The icon is drawn at 39 by 25 dp whatever the drawable's own size.
            d.setBounds(0, 0, ValueUtil.dp2px(mContext, 39), ValueUtil.dp2px(mContext, 25));
            ImageSpan span = new ImageSpan(d);
            spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Only reading-history entries get the icon-prefixed title; all others get the bare
            // title.
            if(item.realmGet$subTitleType().equals(("readHistory"))) {
                helper.setText(R.id.txt_title, spannableString);
            } else {
                helper.setText(R.id.txt_title, item.realmGet$title());
            }
            if(item.realmGet$subTitleType().equals(("readHistory"))) {
                // readTime is treated as milliseconds since the epoch. Example: a type 6 history
                // entry shows the content icon with its title and the formatted read date, and
                // passes false for image_play.
                Date date = new Date(item.realmGet$readTime());
                helper.setText(R.id.txt_time, TimeFormatUtil.formatToYYYYHMDDDot(date));
            } else {
                helper.setText(R.id.txt_time, item.realmGet$nickName());
            }
            if(item.realmGet$type() == 6) {
                helper.setGone(R.id.image_play,false);
            } else {
                helper.setGone(R.id.image_play,true);
            }
        }
    }
}
