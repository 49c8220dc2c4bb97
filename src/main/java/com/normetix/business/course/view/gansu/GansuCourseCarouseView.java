/*
 * The banner carousel of the Gansu course catalogue.
 */
package com.normetix.business.course.view.gansu;

import android.content.Context;

import com.normetix.business.course.view.CourseCarouselView;

public class GansuCourseCarouseView extends CourseCarouselView {
    public GansuCourseCarouseView(Context context) {
        super(context);
    }
}
