/*
 * Loads the course category list on each getCourseCategory call and hands it to the view, logging
 * and reporting any failure.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.CourseMainView;

import java.util.List;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public class CourseMainPresenter extends BasePresenter<CourseInteractor, CourseMainView> {
    @Inject
    public CourseMainPresenter() {
    }


    public void getCourseCategory() {
        interactor.getCourseCategory().subscribe(new Consumer<List>() {
            @Override
            public void accept(List list) throws Exception {
                view.receiveData(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                Timber.e(e);
                // Reports e.toString(), which includes the exception class name, whereas the other
                // course presenters pass getMessage().
                view.receiveDataError(e.toString());
            }
        });
    }
}
