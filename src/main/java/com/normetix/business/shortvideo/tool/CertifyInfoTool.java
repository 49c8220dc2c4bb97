/*
 * Looks up a user's short-video certification for the screens that decide what the user may post;
 * a user who never applied gets an empty record (no personal, no organisation certification).
 */
package com.normetix.business.shortvideo.tool;

import com.normetix.api.ApiException;
import com.normetix.api.service.ShortVideoService;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractor;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractorImpl;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.common.utils.UIAction;

import timber.log.Timber;

public class CertifyInfoTool {
    private final ShortVideoInteractor interactor = new ShortVideoInteractorImpl(
            NormetixApp.getAppComponent().getRetrofit().create(ShortVideoService.class));

    public static CertifyInfoTool newInstance() {
        return new CertifyInfoTool();
    }

    /**
     * The listener hears the certification when the server has it, or an empty one when it has
     * none; other failures are shown as a toast.
     */
    public void queryCertifyInfo(int userId, OnQueryUserCertifyInfoListener listener) {
        interactor.queryCertifyInfo(userId).subscribe(listener::analyzeUserCertifyInfo, throwable -> {
            if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 40401) {
                listener.analyzeUserCertifyInfo(new CertifyViewModel());
            } else {
                Timber.e(throwable);
                UIAction.toast(NormetixApp.getAppComponent().getApplication(), throwable.getMessage()).show();
            }
        });
    }

    public interface OnQueryUserCertifyInfoListener {
        void analyzeUserCertifyInfo(CertifyViewModel certifyViewModel);
    }
}
