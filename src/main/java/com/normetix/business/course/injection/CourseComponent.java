package com.normetix.business.course.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;

import com.normetix.business.course.view.CategoryCourseListFragment;

import dagger.Component;

/**
 * Injects the course module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CourseModule.class})
public interface CourseComponent {
    void inject(CategoryCourseListFragment fragment);
}
