/*
 * Fetches the full course category list once and passes it straight to the view, reporting any
 * error as the throwable's string form, which includes its class name.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;

import java.util.List;

import timber.log.Timber;

public class CourseCategoryPresenter extends BasePresenter<CourseInteractor, BaseDataView<List<CourseCategoryViewModel>>> {
    @Inject
    public CourseCategoryPresenter() {
    }

    public void getCourseCategory() {
        interactor.getCourseCategory().subscribe(data -> {
            view.receiveData(data);
        }, error -> {
            Timber.e(error);
            view.receiveDataError(error.toString());
        });
    }
}
