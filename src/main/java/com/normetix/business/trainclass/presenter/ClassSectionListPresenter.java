/*
 * Loads one sub-list of a training class (teachers, schedule, materials, bases or classmates) for
 * the class's list screens and its evaluation screen.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.ClassSectionItemViewModel;

import java.util.List;

import javax.inject.Inject;

public class ClassSectionListPresenter extends BasePresenter<TrainClassInteractor, BaseDataView<List<ClassSectionItemViewModel>>> {
    @Inject
    public ClassSectionListPresenter() {
    }

    public void loadSection(int classId, String section) {
        interactor.loadClassSectionList(classId, section).subscribe(view::receiveData, throwable -> view.receiveDataError(throwable.getMessage()));
    }
}
