/*
 * Looks up four TextViews of fragment_course_info by id within the given root: title, numbers,
 * teachers and about. Each is resolved once and held in a final field, so callers set text on
 * these references directly.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_course_info.
 */
public class FragmentCourseInfoBinding extends LayoutBinding {
    public final android.widget.TextView txtTitle;
    public final android.widget.TextView txtNumbers;
    public final android.widget.TextView txtTeachers;
    public final android.widget.TextView txtAbout;

    public FragmentCourseInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        txtTitle = root.findViewById(R.id.txt_title);
        txtNumbers = root.findViewById(R.id.txt_numbers);
        txtTeachers = root.findViewById(R.id.txt_teachers);
        txtAbout = root.findViewById(R.id.txt_about);
    }
}
