/*
 * The banner carousel of the online-course home.
 */
package com.normetix.business.course.view.foronline;

import android.content.Context;

import com.normetix.business.course.view.CourseCarouselView;

public class NgCourseMainCarouseView extends CourseCarouselView {
    public NgCourseMainCarouseView(Context context) {
        super(context);
    }
}
