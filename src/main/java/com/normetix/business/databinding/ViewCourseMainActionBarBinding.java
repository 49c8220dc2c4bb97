/*
 * Keeps the four views of the course main action bar, found once by id: a FrameLayout and three
 * TextViews. The TextViews are the fields named viewSearchbar, categoryImg and liveImg, despite
 * those names.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_course_main_action_bar.
 */
public class ViewCourseMainActionBarBinding extends LayoutBinding {
    public final android.widget.FrameLayout courseActionFrame;
    public final android.widget.TextView viewSearchbar;
    public final android.widget.TextView categoryImg;
    public final android.widget.TextView liveImg;

    public ViewCourseMainActionBarBinding(DataBindingComponent component, View root) {
        // A missing id leaves its field null.
        super(component, root);
        courseActionFrame = root.findViewById(R.id.course_action_frame);
        viewSearchbar = root.findViewById(R.id.view_searchbar);
        categoryImg = root.findViewById(R.id.category_img);
        liveImg = root.findViewById(R.id.live_img);
    }
}
