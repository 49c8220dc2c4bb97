/*
 * Renders the header of a course detail page: an HTML introduction, a horizontal teacher strip, a
 * schedule section and an evaluation button whose look and click target follow the user's
 * declaration status. A host calls loadData first, which keeps the model in mCourseInfo and wires
 * the evaluate click. setClassTeacher, refreshClassAbout, showClassSchedule and showEvaluateButton
 * then fill the other sections in any order. showEvaluateButton stores the status that the click
 * listener reads later, and refreshClassId rewrites the declare id that the same listener parses,
 * so both must run before a tap for it to see their values.
 */
package com.normetix.business.course.view.foronline;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.FlutterModuleTool;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.view.adapter.NgClassTeacherAdapter;
import com.normetix.business.databinding.ViewNgCourseInfoHeaderBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class NgCourseInfoHeaderView extends FrameLayout {
    private Context mContext;
    // 数据
    private CourseDetailInfoViewModel mCourseInfo;
    /**
     * Holds the adapter built by the latest setClassTeacher call, which replaces it with a new
     * instance each time rather than updating it.
     */
    private NgClassTeacherAdapter adapter;
    /**
     * Declaration status from the last showEvaluateButton call with non-empty text. It starts
     * empty, so a tap before then always takes the RxBus branch of the click listener.
     */
    private String currentUserStatus = "";
    // View
    private ViewNgCourseInfoHeaderBinding binding;

    public NgCourseInfoHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NgCourseInfoHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * The two-argument constructor already inflates the layout and sets mContext, so this one only
     * delegates with no attributes.
     */
    public NgCourseInfoHeaderView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    private void init() {
        // Passing this with attach set to true makes the inflated layout a child of the
        // FrameLayout, so the binding's views are live as soon as a constructor returns.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_ng_course_info_header, this, true);
    }

    /**
     * A null model is ignored, so the previously loaded model and the listener wired for it stay
     * in place.
     */
    public void loadData(CourseDetailInfoViewModel courseDetailInfoViewModel) {
        if (courseDetailInfoViewModel == null)
            return;
        this.mCourseInfo = courseDetailInfoViewModel;
        showClassView(courseDetailInfoViewModel);
    }

    private void showCourseView(CourseDetailInfoViewModel courseDetailInfoViewModel) {
        binding.llayoutCourseDetail.setVisibility(VISIBLE);
        binding.llayoutCourseDescription.setVisibility(VISIBLE);
        binding.llayoutClassTeacher.setVisibility(VISIBLE);
        binding.txtCourseTitle.setText(courseDetailInfoViewModel.title);
        binding.txtHit.setText(getContext().getString(R.string.label_course_hit, courseDetailInfoViewModel.hitNum));
        binding.txtCourseMajor.setText(courseDetailInfoViewModel.categoryName);
        binding.txtCourseDescription.setText(TextUtils.isEmpty(courseDetailInfoViewModel.about) ? getContext().getString(R.string.label_empty_detail) : courseDetailInfoViewModel.about);
        if (!Utility.listHasElement(courseDetailInfoViewModel.teachers)) {
            binding.llayoutClassTeacher.setVisibility(GONE);
        } else {
            binding.llayoutClassTeacher.setVisibility(VISIBLE);
            binding.txtClassTeacherCount.setText(getContext().getString(R.string.label_course_teacher_count, courseDetailInfoViewModel.teachers.size()));

            NgClassTeacherAdapter adapter = new NgClassTeacherAdapter();
            adapter.setNewData(courseDetailInfoViewModel.teachers);

            binding.recyclerViewTeacher.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerViewTeacher.setAdapter(adapter);
            binding.recyclerViewTeacher.addItemDecoration(new NormetixItemDecoration.Builder()
                    .setContext(mContext)
                    .setColor(getResources().getColor(R.color.normetix_bg_content))
                    .setOrientation(LinearLayoutManager.HORIZONTAL)
                    .setDeviderSpace(ValueUtil.dp2px(mContext, 8.0F))
                    .build());

            binding.imageMore.setOnClickListener(v -> {
                showAllTeachers(courseDetailInfoViewModel.teachers);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            binding.txtClassTeacherCount.setOnClickListener(v -> {
                showAllTeachers(courseDetailInfoViewModel.teachers);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private void showClassView(CourseDetailInfoViewModel courseDetailInfoViewModel) {
        // The about text is rendered as HTML, and a null or empty about is passed as an empty
        // string.
        binding.llayoutAbout.setVisibility(VISIBLE);
        ArticleItemTool.getDefault().setHtmlText(binding.txtAbout, TextUtils.isEmpty(courseDetailInfoViewModel.about) ? "" : courseDetailInfoViewModel.about);
        // The listener reads currentUserStatus and mCourseInfo at click time, not when it is set,
        // so later showEvaluateButton and refreshClassId calls change what a tap does without
        // rewiring it.
        binding.txtToEvaluate.setOnClickListener(v -> {
            // 未提交或未通过时跳转到申报详情页
            if (TextUtils.equals(currentUserStatus, "NOT_SUBMIT") || TextUtils.equals(currentUserStatus, "NOT_APPROVE")) {
                // Precondition: declareId must hold a decimal integer such as "42". A null or
                // non-numeric value makes parseInt throw NumberFormatException inside the click.
                FlutterModuleTool.getDefault().jumpToDeclareSecondLevelPage(mContext, Integer.parseInt(mCourseInfo.declareId));
            } else {
                // Every other status, including the initial empty one, is posted on the bus under
                // the "to_multi_evaluate" tag for whichever subscriber handles evaluation.
                RxBus.getDefault().post("to_multi_evaluate", "evaluate");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /**
     * A null or empty list hides the teacher row. Otherwise the count label shows teachers.size(),
     * for example 3 for three teachers, and the list is laid out horizontally with 8dp gaps.
     */
    public void setClassTeacher(List<CourseDetailInfoViewModel.CourseTeacherViewModel> teachers) {
        if (!Utility.listHasElement(teachers)) {
            binding.llayoutClassTeacher.setVisibility(GONE);
        } else {
            binding.llayoutClassTeacher.setVisibility(VISIBLE);
            binding.txtClassTeacherCount.setText(getContext().getString(R.string.label_course_teacher_count, teachers.size()));

            adapter = new NgClassTeacherAdapter();
            adapter.setNewData(teachers);

            binding.recyclerViewTeacher.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerViewTeacher.setAdapter(adapter);
            if (binding.recyclerViewTeacher.getItemDecorationCount() > 0) {
                binding.recyclerViewTeacher.removeItemDecorationAt(0);
            }
            binding.recyclerViewTeacher.addItemDecoration(new NormetixItemDecoration.Builder()
                    .setContext(mContext)
                    .setColor(getResources().getColor(R.color.normetix_bg_content))
                    .setOrientation(LinearLayoutManager.HORIZONTAL)
                    .setDeviderSpace(ValueUtil.dp2px(mContext, 8.0F))
                    .build());

            // Both the arrow and the count label open the full teacher list, using the list
            // instance captured here.
            binding.imageMore.setOnClickListener(v -> {
                showAllTeachers(teachers);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            binding.txtClassTeacherCount.setOnClickListener(v -> {
                showAllTeachers(teachers);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public void showClassSchedule(boolean isShow) {
        binding.llayoutCourseSchedule.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Replaces the about text with HTML lines joined by <br/>. With about empty and majorName
     * "Crops", the result is "<type label>: t<br/><year label>: y<br/><agent label>:
     * o<br/><industry label>: Crops". A non-empty about adds its own line first, and a null type,
     * year or organization is concatenated as the text "null".
     */
    public void refreshClassAbout(CourseDetailInfoViewModel courseDetailInfoViewModel) {
        String about = courseDetailInfoViewModel.about;
        String contentStr = "";
        if (!TextUtils.isEmpty(about)) {
            contentStr += (about + "<br/>");
        }
        contentStr += getContext().getString(R.string.label_training_type) + ": " + courseDetailInfoViewModel.trainingType + "<br/>";
        contentStr += getContext().getString(R.string.label_training_year) + ": " + courseDetailInfoViewModel.trainingYear + "<br/>";
        contentStr += getContext().getString(R.string.label_training_agent) + ": " + courseDetailInfoViewModel.organizationName;
        if (!TextUtils.isEmpty(courseDetailInfoViewModel.majorName)) {
            contentStr += "<br/>" + getContext().getString(R.string.label_training_industry) + ": " + courseDetailInfoViewModel.majorName;
        }
        ArticleItemTool.getDefault().setHtmlText(binding.txtAbout, contentStr);
    }

    /**
     * The text comparisons run before the status checks, so a not-started or expired label
     * disables the button whatever the status. Empty text hides the section and leaves
     * currentUserStatus unchanged, but the text is still written at the end.
     */
    public void showEvaluateButton(String buttonText, String userStatus) {
        if (!TextUtils.isEmpty(buttonText)) {
            binding.llayoutEvaluate.setVisibility(VISIBLE);
            // The status is saved before branching because the final branch and the click listener
            // both read this field.
            this.currentUserStatus = userStatus;
            // 多元评价未开始或已结束
            if (TextUtils.equals(buttonText, getContext().getString(R.string.label_evaluate_not_start))
                    || TextUtils.equals(buttonText, getContext().getString(R.string.label_evaluate_over_time))) {
                binding.txtToEvaluate.setBackgroundColor(mContext.getResources().getColor(R.color.normetix_course_lesson_unread));
                binding.txtToEvaluate.setTextColor(mContext.getResources().getColor(R.color.normetix_bg_gray_statusbar));
                binding.txtToEvaluate.setEnabled(false);
                binding.txtNormalEvaluate.setText(getContext().getString(R.string.label_class_evaluate));

            } else if (TextUtils.equals(userStatus, "WAIT_APPROVE")) {
                binding.txtToEvaluate.setBackgroundColor(mContext.getResources().getColor(R.color.normetix_course_lesson_unread));
                binding.txtToEvaluate.setTextColor(mContext.getResources().getColor(R.color.normetix_bg_gray_statusbar));
                binding.txtToEvaluate.setEnabled(false);
                binding.txtNormalEvaluate.setText(getContext().getString(R.string.label_normal_declare_detail_info));

            } else if (TextUtils.equals(userStatus, "NOT_APPROVE")) {
                // This branch sets colours and the label and enables the button. A tap in this
                // state routes to the declare page.
                binding.txtToEvaluate.setBackgroundColor(mContext.getResources().getColor(R.color.normetix_course_lesson_unread));
                binding.txtToEvaluate.setTextColor(mContext.getResources().getColor(R.color.normetix_action_sheet_delete));
                binding.txtToEvaluate.setEnabled(true);
                binding.txtNormalEvaluate.setText(getContext().getString(R.string.label_normal_declare_detail_info));

            } else {
                binding.txtToEvaluate.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                binding.txtToEvaluate.setTextColor(mContext.getResources().getColor(R.color.normetix_bg_content));
                binding.txtToEvaluate.setEnabled(true);
                // Reached for NOT_SUBMIT and any unrecognised status. Only NOT_SUBMIT gets the
                // declare-detail label, which matches the click listener that also sends that
                // status to the declare page.
                if (TextUtils.equals("NOT_SUBMIT", currentUserStatus)) {
                    binding.txtNormalEvaluate.setText(getContext().getString(R.string.label_normal_declare_detail_info));
                } else {
                    binding.txtNormalEvaluate.setText(getContext().getString(R.string.label_class_evaluate));
                }
            }
        } else {
            binding.llayoutEvaluate.setVisibility(GONE);
        }
        binding.txtToEvaluate.setText(buttonText);
    }

    /**
     * Writes into the shared model so the next evaluate tap parses the new id. loadData must run
     * first, because mCourseInfo is null until then.
     */
    public void refreshClassId(String declareId) {
        this.mCourseInfo.declareId = declareId;
    }

    /**
     * Passes the list itself to the router under "extra_data" for the "ng_course_teachers" page.
     */
    private void showAllTeachers(List<CourseDetailInfoViewModel.CourseTeacherViewModel> teachers) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("extra_data", teachers);
        LPRouter.go(mContext, "ng_course_teachers", paramMap);
    }
}
