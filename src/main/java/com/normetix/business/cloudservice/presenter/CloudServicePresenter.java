/*
 * Requests upload parameters for a media file and reports the response, or the error message, to
 * the service tool. The request carries the user, media details, device IP and a visibility code.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.model.reqmodel.UploadParamsRequestModel;
import com.normetix.business.cloudservice.tool.ICloudServiceTool;
import com.normetix.common.utils.IpHelper;

import timber.log.Timber;

public class CloudServicePresenter {

    private ICloudServiceTool serviceTool;
    private CloudServiceInteracor interacor;

    public CloudServicePresenter(CloudServiceInteracor interacor, ICloudServiceTool serviceTool){
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    /**
     * Fills the request model and subscribes. The outcome arrives later through
     * getUploadParamsSuccess or getUploadParamsFailed, and the method itself returns nothing.
     */
    public void getUploadParams(String mediaName, String mediaType, int userId, boolean publicMedia) {
        UploadParamsRequestModel uploadParamsRequestModel = new UploadParamsRequestModel();
        uploadParamsRequestModel.userId = userId;
        uploadParamsRequestModel.mediaName = mediaName;
        uploadParamsRequestModel.mediaType = mediaType;
        // The IP is taken from whichever activity is current at the moment of the call.
        uploadParamsRequestModel.ipAddress = IpHelper.getIp(NormetixApp.getCurrentActivity());
        // 2: public, 1: private
        uploadParamsRequestModel.publicStatus = publicMedia ? 2 : 1;
        // The whole response is passed on without checking it. Only a stream error reaches the
        // failure path, and it carries the throwable's message.
        interacor.getUploadParam(uploadParamsRequestModel).subscribe(
                response -> {
                    serviceTool.getUploadParamsSuccess(response);
                },
                throwable -> {
                    Timber.e(throwable);
                    serviceTool.getUploadParamsFailed(throwable.getMessage());
                }
        );
    }
}
