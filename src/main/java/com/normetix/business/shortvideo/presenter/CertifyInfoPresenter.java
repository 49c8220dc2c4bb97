/*
 * Sends a personal certification (new, or a change of an approved one) or an organisation
 * certification for review, and tells the form whether the server took it.
 */
package com.normetix.business.shortvideo.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractor;
import com.normetix.business.shortvideo.model.OrganizationCertifyViewModel;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;
import com.normetix.business.shortvideo.view.CertifyInfoView;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * All three saves end in the same two view callbacks, so the form cannot tell which kind of save
 * answered.
 */
public class CertifyInfoPresenter extends BasePresenter<ShortVideoInteractor, CertifyInfoView> {

    @Inject
    public CertifyInfoPresenter() {
    }

    public void addPersonalCertifyInfo(PersonalCertifyViewModel model) {
        save(interactor.addPersonalCertifyInfo(model));
    }

    public void modifyPersonalCertifyInfo(PersonalCertifyViewModel model) {
        save(interactor.modifyPersonalCertifyInfo(model));
    }

    public void addOrganizatonCertifyInfo(OrganizationCertifyViewModel model) {
        save(interactor.addOrganizatonCertifyInfo(model));
    }

    /**
     * A server refusal (isSuccess false) and a thrown error both end in saveInfoFailed. The first
     * carries the server's message, and the second carries the exception's message, which may be
     * null.
     */
    private void save(Observable<SimpleViewModel> call) {
        call.subscribe(result -> {
            if (result.isSuccess) {
                view.saveInfoSuccess();
            } else {
                view.saveInfoFailed(result.message);
            }
        }, error -> view.saveInfoFailed(error.getMessage()));
    }
}
