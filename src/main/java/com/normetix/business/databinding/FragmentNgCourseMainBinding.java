/*
 * Binds the views of fragment_ng_course_main from one root: an included action bar, a
 * swipe-refresh container, the main course RecyclerView, an all-time-out layout, and the two
 * TextViews llayoutRefreshPage and cardWebClass. The lookups run once in the constructor, and the
 * fields are public and final.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_ng_course_main.
 */
public class FragmentNgCourseMainBinding extends LayoutBinding {
    public final com.normetix.business.databinding.ViewNgCourseActionBarBinding actionBar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCourseMain;
    public final android.widget.LinearLayout llayoutAllTimeOut;
    public final android.widget.TextView llayoutRefreshPage;
    public final android.widget.TextView cardWebClass;

    public FragmentNgCourseMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The action_bar view is passed to ViewNgCourseActionBarBinding.bind, so this field holds
        // a nested binding object rather than a View. Code that touches the action bar goes
        // through the members of that object.
        actionBar = ViewNgCourseActionBarBinding.bind(root.findViewById(R.id.action_bar));
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerViewCourseMain = root.findViewById(R.id.recycler_view_course_main);
        llayoutAllTimeOut = root.findViewById(R.id.llayout_all_time_out);
        llayoutRefreshPage = root.findViewById(R.id.llayout_refresh_page);
        cardWebClass = root.findViewById(R.id.card_web_class);
    }
}
