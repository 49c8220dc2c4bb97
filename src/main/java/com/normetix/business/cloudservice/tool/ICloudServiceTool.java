/*
 * Callback through which results reach the caller (implemented by CloudServiceTool).
 */
package com.normetix.business.cloudservice.tool;

import com.normetix.business.cloudservice.model.viewmodel.UploadParamsViewModel;

public interface ICloudServiceTool {
    void getUploadParamsSuccess(UploadParamsViewModel uploadParamsViewModel);

    void getUploadParamsFailed(String errorMessage);
}
