/*
 * The first page of the older course home ("推荐"): every published course, eight at a time.
 */
package com.normetix.business.course.view;

import android.os.Bundle;

public class RecommendCourseFragment extends CategoryCourseListFragment {
    public RecommendCourseFragment() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", TYPE_ALL);
        setArguments(arguments);
    }
}
