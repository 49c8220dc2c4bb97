/*
 * Loads service messages for a result value and reports them to the tool. It also sends a
 * push-message log entry whose outcome is only logged.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.ServiceMessageToolCallBack;

import timber.log.Timber;

public class ServiceMessagePresenter {

    private ServiceMessageToolCallBack serviceMessageTool;
    private CloudServiceInteracor interacor;

    public ServiceMessagePresenter(CloudServiceInteracor interacor, ServiceMessageToolCallBack serviceMessageTool) {
        this.interacor = interacor;
        this.serviceMessageTool = serviceMessageTool;
    }

    /**
     * The first filter argument is always an empty string, and the caller's value is sent as the
     * second. A stream error reports the throwable's message.
     */
    public void getServiceMessageList(String result) {
        interacor.getErrorMessageList("", result).subscribe(
                serviceMessageListViewModels -> {
                    serviceMessageTool.getServiceMessageListSuccess(serviceMessageListViewModels);
                },
                throwable -> {
                    Timber.e(throwable);
                    serviceMessageTool.getServiceMessageListFailed(throwable.getMessage());
                }
        );
    }

    /**
     * Guests send an empty user id, while signed-in users send their id as a decimal string, so 42
     * becomes "42". Success and failure are only logged, and nothing is reported back to a caller.
     */
    public void pushMessageLog(String ccpCode, int reqStatus) {
        String userId = NormetixApp.getAppComponent().getUserInfo().isGuest() ? "" : NormetixApp.getAppComponent().getUserInfo().getUserId() + "";
        interacor.pushMessageLog(ccpCode, userId, reqStatus).subscribe(
                simpleViewModel -> {
                    Timber.v("ccp.pushlog.status.update：成功");
                },
                Timber::e
        );
    }
}
