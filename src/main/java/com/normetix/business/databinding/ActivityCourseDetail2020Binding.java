/*
 * Binds the course detail screen's header container, scroll view, text blocks, lesson container,
 * evaluate button, comment list and custom bottom view. The constructor hands the component and
 * root to LayoutBinding, then resolves each of the twelve ids under root. The resulting final
 * references let callers fill the texts and lists and drive the bottom view without further
 * lookups.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_detail_2020.
 */
public class ActivityCourseDetail2020Binding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutHeader;
    public final androidx.core.widget.NestedScrollView scrollView;
    public final android.widget.TextView txtTitle;
    public final android.widget.TextView txtInfo;
    public final android.widget.TextView txtTeachers;
    public final android.widget.TextView txtAbout;
    public final android.widget.LinearLayout llayoutLessons;
    public final android.widget.Button btnEvaluate;
    public final android.widget.TextView txtCommentTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerComments;
    public final android.widget.TextView txtMoreComments;
    /**
     * Declared with the custom CourseDetail2020BottomView type, so the element with id bottom_view
     * must be that class or a subclass for the assignment to succeed.
     */
    public final com.normetix.business.course.view.foronline.CourseDetail2020BottomView bottomView;

    /**
     * Ids are resolved in field order. Since each lookup walks the tree under root, a duplicated
     * id yields whichever matching view is found first.
     */
    public ActivityCourseDetail2020Binding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutHeader = root.findViewById(R.id.flayout_header);
        scrollView = root.findViewById(R.id.scroll_view);
        txtTitle = root.findViewById(R.id.txt_title);
        txtInfo = root.findViewById(R.id.txt_info);
        txtTeachers = root.findViewById(R.id.txt_teachers);
        txtAbout = root.findViewById(R.id.txt_about);
        llayoutLessons = root.findViewById(R.id.llayout_lessons);
        btnEvaluate = root.findViewById(R.id.btn_evaluate);
        txtCommentTitle = root.findViewById(R.id.txt_comment_title);
        recyclerComments = root.findViewById(R.id.recycler_comments);
        txtMoreComments = root.findViewById(R.id.txt_more_comments);
        bottomView = root.findViewById(R.id.bottom_view);
    }
}
