package com.normetix.business.course.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;

import com.normetix.business.course.view.CategoryCourseListFragment;
import com.normetix.business.course.view.examination.ExamActivity;
import com.normetix.business.course.view.examination.ExamEntryActivity;
import com.normetix.business.course.view.examination.ExamRecordActivity;
import com.normetix.business.course.view.foronline.NgCourseCategorySelectActivity;

import dagger.Component;

/**
 * Injects the course module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CourseModule.class})
public interface CourseComponent {
    void inject(CategoryCourseListFragment fragment);

    void inject(NgCourseCategorySelectActivity activity);

    void inject(ExamEntryActivity activity);

    void inject(ExamActivity activity);

    void inject(ExamRecordActivity activity);
}
