/*
 * Loads the classes taught by the current user, keyed by userInfoModel's user id, and passes the
 * result untouched to the BaseDataView's receiveData.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.OfflineClassItemViewModel;

import java.util.List;

import javax.inject.Inject;

public class OfflineClassPresenter extends BasePresenter<TrainClassInteractor, BaseDataView<List<OfflineClassItemViewModel>>> {
    @Inject
    public OfflineClassPresenter() {
    }

    public void getMyTeachingClass() {
        interactor.getMyTeachingClass(userInfoModel.getUserId()).subscribe(view::receiveData, throwable -> {
            // Only the error message reaches the view; nothing is logged.
            view.receiveDataError(throwable.getMessage());
        });
    }
}
