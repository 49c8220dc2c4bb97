/*
 * Binds the slide ImageView and the cancel and show buttons of the course image change layout. All
 * three are resolved once by id under root into final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_change_image.
 */
public class ActivityCourseChangeImageBinding extends LayoutBinding {
    public final android.widget.ImageView imgSlide;
    public final android.widget.Button btnCancel;
    public final android.widget.Button btnShow;

    public ActivityCourseChangeImageBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgSlide = root.findViewById(R.id.img_slide);
        btnCancel = root.findViewById(R.id.btn_cancel);
        btnShow = root.findViewById(R.id.btn_show);
    }
}
