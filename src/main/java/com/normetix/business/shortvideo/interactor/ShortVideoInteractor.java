/*
 * The ShortVideo module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.shortvideo.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.model.OrganizationCertifyViewModel;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;

import io.reactivex.Observable;

public interface ShortVideoInteractor extends BaseInteractor {
    Observable<ShortVideoDemoViewModel> getShortVideoAndCourseDemo(String demoKey);

    /**
     * The user's personal and organisation certification (each null when never applied for).
     */
    Observable<CertifyViewModel> queryCertifyInfo(int userId);

    Observable<SimpleViewModel> addPersonalCertifyInfo(PersonalCertifyViewModel model);

    Observable<SimpleViewModel> modifyPersonalCertifyInfo(PersonalCertifyViewModel model);

    Observable<SimpleViewModel> addOrganizatonCertifyInfo(OrganizationCertifyViewModel model);
}
