/*
 * Fetches app configuration through the interactor and reports the results to a tool or a
 * callback. Both calls only subscribe and return, and the results arrive later.
 */
package com.normetix.business.cloudservice.presenter;

import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.tool.AppFuncCallback;
import com.normetix.business.cloudservice.tool.IAppFunc;

import timber.log.Timber;

public class AppFuncToolPresenter {
    private CloudServiceInteracor interacor;
    private IAppFunc serviceTool;

    public AppFuncToolPresenter(CloudServiceInteracor interacor, IAppFunc serviceTool){
        this.interacor = interacor;
        this.serviceTool = serviceTool;
    }

    /**
     * The tool is notified, with no data, only when the model's isSuccess flag is set. A
     * non-success result and an error are only logged.
     */
    public void loadAppFunc() {
        interacor.loadAppFunc().subscribe(
                model -> {
                    if (model.isSuccess) {
                        Timber.e("获取app配置成功");
                        serviceTool.getAppFuncCallback();
                    }
                },
                Throwable ->{
                    Timber.e("获取app配置失败："+Throwable.getMessage());
                });
    }

    /**
     * The model is handed to the callback without checking any success flag. Only an error in the
     * stream leads to callback.failed().
     */
    public void loadUserReleaseFunc(final AppFuncCallback callback) {
        interacor.loadUserReleaseConfig().subscribe(
                        model -> {
                                callback.success(model);
                        },
                        Throwable ->{
                            Timber.e("获取app配置失败："+Throwable.getMessage());
                            callback.failed();
                        });
    }
}
