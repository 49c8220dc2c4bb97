/*
 * Each interactor call becomes a POST through ShortVideoService. ServerUrlUtil.getUri builds the
 * address from a method name, the verb and version 1.1. Lookups send a one-key map as the body,
 * and saves send the form model itself. Lookups pass through ApiResult.content() to come out as
 * their view model. Saves pass through ApiResult.simple() to come out as a SimpleViewModel.
 */
package com.normetix.business.shortvideo.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.ShortVideoService;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.shortvideo.model.CertifyViewModel;
import com.normetix.business.shortvideo.model.OrganizationCertifyViewModel;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Runs the short-video module's calls on the server through ShortVideoService.
 */
public class ShortVideoInteractorImpl implements ShortVideoInteractor {
    /**
     * Set once at construction; ShortVideoModule and CertifyInfoTool each build their own
     * instance.
     */
    private final ShortVideoService service;

    public ShortVideoInteractorImpl(ShortVideoService service) {
        this.service = service;
    }

    @Override
    public Observable<ShortVideoDemoViewModel> getShortVideoAndCourseDemo(String demoKey) {
        HashMap<String, Object> body = new HashMap<>();
        // The map key is the JSON field name the server reads, so it must keep this spelling.
        body.put("demoKey", demoKey);
        return service.getShortVideoAndCourseDemo(ServerUrlUtil.getUri("bison.shortVideoDemo.get", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<CertifyViewModel> queryCertifyInfo(int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return service.queryCertifyInfo(ServerUrlUtil.getUri("bison.certify.get", "POST", "1.1"), body)
                .compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> addPersonalCertifyInfo(PersonalCertifyViewModel model) {
        // Add and modify share savePersonalCertify; only the method name in the URI tells the
        // server which one it is.
        return service.savePersonalCertify(ServerUrlUtil.getUri("bison.personalCertify.add", "POST", "1.1"), model)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> modifyPersonalCertifyInfo(PersonalCertifyViewModel model) {
        return service.savePersonalCertify(ServerUrlUtil.getUri("bison.personalCertify.modify", "POST", "1.1"), model)
                .compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> addOrganizatonCertifyInfo(OrganizationCertifyViewModel model) {
        return service.saveOrganizationCertify(ServerUrlUtil.getUri("bison.organizationCertify.add", "POST", "1.1"), model)
                .compose(ApiResult.simple());
    }
}
