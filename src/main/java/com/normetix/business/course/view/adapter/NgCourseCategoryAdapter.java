/*
 * Renders a course's category rows, each with a progress label, an optional exam entry, a
 * course-type badge and a nested RecyclerView of lessons. Every bind creates a fresh
 * NgCourseLessonAdapter for the row's lessons and may scroll it to startLessonIndex. The lesson
 * list and its arrow follow the item's isExpand flag or any selected lesson. Tapping the header
 * flips isExpand on the view model, so the state survives rebinding. Exam taps go through one
 * shared listener, which posts the tagged item on RxBus.
 */
package com.normetix.business.course.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.ValueUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NgCourseCategoryAdapter extends BaseQuickAdapter<NgCourseCategoryItemViewModel,RecyclerViewBaseViewHolder> {

    /**
     * Holds only the adapter of the most recently bound row, because each convert replaces it.
     */
    private NgCourseLessonAdapter lessonAdapter;
    /**
     * Lesson index that every row's nested list scrolls to; -1 skips the scroll.
     */
    private int startLessonIndex=-1;
    private boolean needBottomMargin=false;

    /**
     * One listener serves all rows. It recovers the row's item from the view tag set in convert,
     * so the tag must be set before any click.
     */
    private View.OnClickListener globalListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if(view.getId() == R.id.llayout_exam){
                NgCourseCategoryItemViewModel item=(NgCourseCategoryItemViewModel)view.getTag();
                RxBus.getDefault().post("to_exam_page",item);
            }
            // Tracking runs for every click, including clicks on views other than the exam layout.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public NgCourseCategoryAdapter(int startLessonIndex, boolean needBottomMargin ) {
        super(R.layout.item_ng_course_category);
        this.startLessonIndex=startLessonIndex;
        this.needBottomMargin=needBottomMargin;

    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, NgCourseCategoryItemViewModel item) {

        //外边距
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(R.id.llayout_root).getLayoutParams();
        // Only the first row gets the 16 dp top margin. The last row gets an 80 dp bottom margin
        // when needBottomMargin is set, else 0. In a one-row list both margins apply.
        if(helper.getAdapterPosition()==0){
            params.topMargin= ValueUtil.dp2px(mContext, 16);
        }else{
            params.topMargin=0;
        }
        if(helper.getAdapterPosition()==getData().size()-1){

            params.bottomMargin= ValueUtil.dp2px(mContext,needBottomMargin?80:0);
        }else{
            params.bottomMargin=0;
        }
        // Setting the params again applies the changed margins. The other branches reset margins
        // to 0 because row views are recycled.
        helper.getView(R.id.llayout_root).setLayoutParams(params);

        helper.setText(R.id.txt_course_description, item.courseDescription);

        helper.setGone(R.id.txt_course_progress, true);
        helper.setText(R.id.txt_course_progress, item.getTotalViewProgressInUI());
        // The color follows the exact progress text: "0%" and "100%" each have their own color,
        // and anything else, such as "45%", gets the third.
        if(item.getTotalViewProgressInUI().equals("0%")){

            helper.setTextColor(R.id.txt_course_progress,mContext.getResources().getColor(R.color.normetix_bg_gray_statusbar));
        }else if(item.getTotalViewProgressInUI().equals("100%")){
            helper.setTextColor(R.id.txt_course_progress,mContext.getResources().getColor(R.color.normetix_course_exam_right_text_color));
        }else{
            helper.setTextColor(R.id.txt_course_progress,mContext.getResources().getColor(R.color.normetix_action_sheet_delete));
        }

        if(item.hasExam){

            helper.setText(R.id.txt_random_exam_count, mContext.getResources().getString(R.string.label_final_exam_total_count, item.randomExamQuestionCount));
            // Any status other than PASS or FAIL shows the waiting icon.
            if(item.randomExamStatus.equals("PASS")){
                helper.setImageResource(R.id.image_course_test_status,R.drawable.icon_exam_success);
            }else if(item.randomExamStatus.equals("FAIL")){
                helper.setImageResource(R.id.image_course_test_status,R.drawable.icon_exam_failed);
            }else{
                helper.setImageResource(R.id.image_course_test_status,R.drawable.icon_exam_wait);
            }
            helper.setGone(R.id.image_course_test_status, true);
            // globalListener casts this tag back to the item.
            helper.getView(R.id.llayout_exam).setTag(item);
            helper.getView(R.id.llayout_exam).setOnClickListener(globalListener);
            helper.setGone(R.id.llayout_exam, true);
        }else {
            helper.setGone(R.id.llayout_exam, false);
        }

        // Type 1 picks the required icon. Any other value sets the selectable icon but passes
        // false to setGone for it.
        if(item.classroomCourseType==1){
            helper.setImageResource(R.id.image_course_type, R.drawable.icon_course_type_required);
            helper.setGone(R.id.image_course_type, true);
        }else{
            helper.setImageResource(R.id.image_course_type, R.drawable.icon_course_type_selectable);
            helper.setGone(R.id.image_course_type, false);
        }

        RecyclerView chapterView = helper.getView(R.id.course_chapter);
        chapterView.setLayoutManager(new LinearLayoutManager(mContext));
        // The lesson adapter receives the course description, image, id as a string and
        // recommendation flag, plus a fixed "APPROVED" value.
        lessonAdapter = new NgCourseLessonAdapter(item.courseDescription,item.courseImage,String.valueOf(item.courseId),item.isRecommended,"APPROVED");
        lessonAdapter.setNewData(item.lessons);
        chapterView.setAdapter(lessonAdapter);

        if(-1!=startLessonIndex) {
            // The scroll is applied to every row's lesson list, not only the row that contains
            // that lesson.
            chapterView.getLayoutManager().scrollToPosition(startLessonIndex);

        }

        //目录已展开或有小节被选中时显示小节列表
        helper.setGone(R.id.llayout_lesson,lessonHasBeenSelected(item));
        rotateView(helper.getView(R.id.image_course_arrow), lessonHasBeenSelected(item) ? 90 : 0);

        //点击目录折叠或展开
        helper.getView(R.id.llayout_course_top).setOnClickListener((view) -> {
            if (item.isExpand) {
                helper.setGone(R.id.llayout_lesson, false);
                rotateView(helper.getView(R.id.image_course_arrow), 0);
                item.isExpand = false;
            } else {
                helper.setGone(R.id.llayout_lesson, true);
                rotateView(helper.getView(R.id.image_course_arrow), 90);
                item.isExpand = true;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


    }

    /**
     * 目录是否已展开或有小节被选中
     */
    private boolean lessonHasBeenSelected(NgCourseCategoryItemViewModel item) {
        // An expanded row counts as open even when no lesson is selected. Otherwise the first
        // selected lesson ends the scan, and an empty lesson list yields false.
        if(item.isExpand){
            return true;
        }
        for(CourseLessonViewModel lesson:item.lessons){
            if(lesson.isSelected){
                return true;
            }
        }
        return false;
    }

    /**
     * 箭头旋转
     */
    private void rotateView(View arrowView, int i) {
        // The rotation targets an absolute angle of 0 or 90, so calling it again with the current
        // angle causes no visible change.
        ObjectAnimator animation = ViewPropertyObjectAnimator.animate(arrowView)
                .rotation(i) // rotationCloclwise
                .get();

        AnimatorSet rotationCloclwiseAnimatorSet = new AnimatorSet();
        rotationCloclwiseAnimatorSet.playTogether(animation);
        rotationCloclwiseAnimatorSet.setDuration(100);
        rotationCloclwiseAnimatorSet.start();
    }

}
