/*
 * Loads the user's training class (info, schedule, teachers, courses, counts and the user's
 * evaluation state) for its detail screen.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.view.NGTrainClassDetailView;

import javax.inject.Inject;

public class NGTrainClassDetailPresenter extends BasePresenter<TrainClassInteractor, NGTrainClassDetailView> {
    @Inject
    public NGTrainClassDetailPresenter() {
    }

    public void getNGClassInfo(int userId, int classId) {
        interactor.getNGClassInfo(userId, classId).subscribe(view::receiveData, throwable -> view.receiveDataError(throwable.getMessage()));
    }
}
