/*
 * Supplies the course interactor, backed by a Retrofit-created CourseService, and a
 * ClassInfoPresenter built on that interactor.
 */
package com.normetix.business.course.injection;

import com.normetix.api.service.CourseService;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.interactor.CourseInteractorImpl;
import com.normetix.business.course.presenter.ClassInfoPresenter;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class CourseModule {
    @Provides
    CourseInteractor provideCourseInteractor(Retrofit retrofit) {
        return new CourseInteractorImpl(retrofit.create(CourseService.class));
    }

    /**
     * Neither binding is scoped, so each request gets a new presenter around a freshly built
     * interactor and service proxy.
     */
    @Provides
    ClassInfoPresenter provideClassInfoPresenter(CourseInteractor interactor) {
        return new ClassInfoPresenter(interactor);
    }
}
