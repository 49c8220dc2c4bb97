/*
 * Binds the course screen's action bar: a title image and text, a test switch, a course-chooser
 * entry, and search and QR-code icons inside one frame. The constructor fills the fields from
 * root, and the static bind method is the entry point for a view that is already inflated.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.normetix.business.R;

/**
 * Binding of layout view_ng_course_action_bar.
 */
public class ViewNgCourseActionBarBinding extends LayoutBinding {
    public final android.widget.LinearLayout courseActionFrame;
    public final android.widget.ImageView imgToolbarTitle;
    public final android.widget.TextView txtToolbarTitle;
    /**
     * Declared as android.widget.Switch, so the view under switch_test must be that class or a
     * subclass.
     */
    public final android.widget.Switch switchTest;
    public final android.widget.LinearLayout llayoutChooseCourse;
    public final android.widget.ImageView imageChoose;
    public final android.widget.ImageView imageSearch;
    public final android.widget.ImageView imageQrCode;

    public ViewNgCourseActionBarBinding(DataBindingComponent component, View root) {
        super(component, root);
        courseActionFrame = root.findViewById(R.id.course_action_frame);
        imgToolbarTitle = root.findViewById(R.id.img_toolbar_title);
        txtToolbarTitle = root.findViewById(R.id.txt_toolbar_title);
        switchTest = root.findViewById(R.id.switch_test);
        llayoutChooseCourse = root.findViewById(R.id.llayout_choose_course);
        imageChoose = root.findViewById(R.id.image_choose);
        imageSearch = root.findViewById(R.id.image_search);
        imageQrCode = root.findViewById(R.id.image_qr_code);
    }

    /**
     * Delegates to DataBindingUtil, whose generic return type is inferred as this class; the
     * constructor above is not called here directly.
     */
    public static ViewNgCourseActionBarBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
