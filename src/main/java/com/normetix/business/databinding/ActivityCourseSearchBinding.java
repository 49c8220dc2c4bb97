/*
 * Binds the course search screen: the search input and trigger, the history title and list, the
 * result count label and the result list. Each of the six views is found by id under the given
 * root once in the constructor. The two RecyclerViews are separate fields, so history and results
 * can be populated independently.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_search.
 */
public class ActivityCourseSearchBinding extends LayoutBinding {
    public final android.widget.EditText edtSearch;
    public final android.widget.TextView txtSearch;
    public final android.widget.TextView txtHistoryTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerHistory;
    public final android.widget.TextView txtResultCount;
    public final androidx.recyclerview.widget.RecyclerView recyclerResult;

    public ActivityCourseSearchBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtSearch = root.findViewById(R.id.edt_search);
        txtSearch = root.findViewById(R.id.txt_search);
        txtHistoryTitle = root.findViewById(R.id.txt_history_title);
        recyclerHistory = root.findViewById(R.id.recycler_history);
        txtResultCount = root.findViewById(R.id.txt_result_count);
        recyclerResult = root.findViewById(R.id.recycler_result);
    }
}
