/*
 * Resolves the choose-course button and a FrameLayout container from the country speech layout.
 * Both are held as final fields found under the passed root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_country_speech.
 */
public class ActivityCountrySpeechBinding extends LayoutBinding {
    public final android.widget.Button btnChooseCourse;
    public final android.widget.FrameLayout flayoutContainer;

    public ActivityCountrySpeechBinding(DataBindingComponent component, View root) {
        super(component, root);
        btnChooseCourse = root.findViewById(R.id.btn_choose_course);
        flayoutContainer = root.findViewById(R.id.flayout_container);
    }
}
