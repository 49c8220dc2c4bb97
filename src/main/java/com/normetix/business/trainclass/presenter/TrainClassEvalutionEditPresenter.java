/*
 * Sends a filled-in evaluation item to the interactor and reports the outcome: success calls
 * commitSuccess, and a refused reply passes its message to commitFailed.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.TrainClassEvaluateItemViewModel;
import com.normetix.business.trainclass.view.TrainClassEvalutionEditView;

import timber.log.Timber;

import javax.inject.Inject;

public class TrainClassEvalutionEditPresenter extends BasePresenter<TrainClassInteractor, TrainClassEvalutionEditView> {
    @Inject
    public TrainClassEvalutionEditPresenter() {
    }

    public void createEvalution(TrainClassEvaluateItemViewModel request){
        interactor.addTrainClassEvalute(request).subscribe(response -> {
            if (response.isSuccess) view.commitSuccess();
            else view.commitFailed(response.message);

        }, e -> {
            // A thrown error is logged in full, then reported through the same commitFailed as a
            // refused reply.
            Timber.e(e);
            view.commitFailed(e.getMessage());
        });
    }
}
