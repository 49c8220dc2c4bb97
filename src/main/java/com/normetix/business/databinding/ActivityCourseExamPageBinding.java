/*
 * Captures the nine views of a course exam page. These are the root layout, the exam type, the
 * current and total page labels, a progress bar, the option title, the option list, and the
 * previous and next buttons. Each is looked up by id under root in the constructor and held in a
 * final field, so page-by-page updates reuse the same widget references.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_exam_page.
 */
public class ActivityCourseExamPageBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutRoot;
    public final android.widget.TextView txtExamType;
    public final android.widget.TextView txtCurrentPage;
    public final android.widget.TextView txtTotalPage;
    /**
     * The ProgressBar is only stored here; its range and progress are not set by this class.
     */
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView txtOptionTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerOptions;
    public final android.widget.Button btnPrevious;
    public final android.widget.Button btnNext;

    public ActivityCourseExamPageBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutRoot = root.findViewById(R.id.llayout_root);
        txtExamType = root.findViewById(R.id.txt_exam_type);
        txtCurrentPage = root.findViewById(R.id.txt_current_page);
        txtTotalPage = root.findViewById(R.id.txt_total_page);
        progressBar = root.findViewById(R.id.progress_bar);
        txtOptionTitle = root.findViewById(R.id.txt_option_title);
        recyclerOptions = root.findViewById(R.id.recycler_options);
        btnPrevious = root.findViewById(R.id.btn_previous);
        btnNext = root.findViewById(R.id.btn_next);
    }
}
