/*
 * Asks the interactor for a user's declaration status and always reports back through the tool's
 * getUserDeclareStatus, passing along the caller's callback.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.IDeclareInfoCallback;
import com.normetix.business.cloudservice.tool.IDeclareTool;

import timber.log.Timber;

public class DeclareInfoToolPresenter {

    private CloudServiceInteracor interacor;
    private IDeclareTool serviceTool;

    public DeclareInfoToolPresenter(CloudServiceInteracor interacor, IDeclareTool serviceTool) {
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }


    /**
     * Success and error both call the same tool method. On error the model is null, so
     * getUserDeclareStatus must treat null as a failed check.
     */
    public void checkFirstLevelFormInfo(int userId, final IDeclareInfoCallback callback) {
        interacor.checkUserDeclareInfo(userId).subscribe(
                model -> {
                    serviceTool.getUserDeclareStatus(model, callback);
                },
                Throwable -> {
                    Timber.e(Throwable.getLocalizedMessage());
                    serviceTool.getUserDeclareStatus(null, callback);
                }
        );
    }

}
