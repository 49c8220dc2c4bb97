/*
 * Loads the two option lists a record form needs, situation types and service types, and submits
 * either an agricultural situation record or a service log record. Both submissions pass through
 * buildUploadHashMap, which flattens a ServiceLogAddRequestModel into a key/value map whose key
 * prefix depends on the record kind: type 1 gives "situation..." keys and type 2 gives
 * "service..." keys. Results go back through view callbacks. Every stream error is logged with
 * Timber and its message is passed to receiveError.
 */
package com.normetix.business.serviceskill.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.model.ServiceAgriculturalContentViewModel;
import com.normetix.business.serviceskill.model.ServiceLogAddRequestModel;
import com.normetix.business.serviceskill.view.AgriculturalConditionAddView;
import com.normetix.common.utils.language.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class AgriculturalConditionAddPresenter extends BasePresenter<ServiceSkillInteractor, AgriculturalConditionAddView> {
    @Inject
    public AgriculturalConditionAddPresenter() {
    }


    public void getNQType() {
        interactor.getAgriculturalSituationType()
                .subscribe(
                        typeList -> {
                            // The emitted list is copied into a new ArrayList, so the view always
                            // receives an ArrayList whatever list type the interactor emits.
                            view.getAgriculturalConditionListSuccess(new ArrayList<>(typeList));
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }


    /**
     * Fetches service types for the same form. The copied list goes to getServiceSuccess rather
     * than to the situation-type callback.
     */
    public void getServiceType( ) {
        interactor.getServiceType()
                .subscribe(
                        typeList -> {
                            view.getServiceSuccess(new ArrayList<>(typeList));
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }


    /**
     * Type 1 selects the situation keys. On success the new record's infoId goes to
     * addConditionSuccess. A reply with isSuccess false shows the server's message through receiveError.
     */
    public void addAgricuralCondition(ServiceLogAddRequestModel serviceLogAddRequestModel) {
        HashMap<String, Object> params = buildUploadHashMap(serviceLogAddRequestModel, 1);
        interactor.addAgriculturalCondition(params)
                .subscribe(
                        (ServiceAgriculturalContentViewModel idViewModel) -> {
                            if (idViewModel.isSuccess) {
                                view.addConditionSuccess(idViewModel.infoId);
                            } else {
                                view.receiveError(idViewModel.message);
                            }
                        }, (Throwable throwable) -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }

    /**
     * Type 2 selects the service keys. On success the new record's infoId goes to the same
     * addConditionSuccess callback that situations use. A reply with isSuccess false shows the
     * server's message through receiveError.
     */
    public void addServiceLog(ServiceLogAddRequestModel serviceLogAddRequestModel) {
        HashMap<String, Object> params = buildUploadHashMap(serviceLogAddRequestModel, 2);
        interactor.addServiceLog(params)
                .subscribe(
                        (ServiceAgriculturalContentViewModel result) -> {
                            if (result.isSuccess) {
                                view.addConditionSuccess(result.infoId);
                            } else {
                                view.receiveError(result.message);
                            }
                        }, (Throwable throwable) -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }


    /**
     * Splits a comma-separated URL list and appends a line break plus an img tag for each URL, so
     * "a.jpg,b.jpg" gives two "<br> <img src=...>" pieces in order. A null input throws at split.
     * An empty string splits into one empty element, which gives one tag with an empty src.
     */
    private String getImageContent(String imageUrls) {
        String[] imageUrlArr = imageUrls.split(",");
        String imageContent = "";
        if (imageUrlArr != null && imageUrlArr.length > 0) {
            for (String imageUrl : imageUrlArr) {
                imageContent = imageContent + "<br> <img src=\"" + imageUrl + "\"/>";
            }
        }
        return imageContent;
    }

    // type 1 builds agricultural situation fields, any other type builds service log fields
    private HashMap<String, Object> buildUploadHashMap(ServiceLogAddRequestModel serviceLogAddRequestModel, int type) {
        // expertId and publishStatus are always put, even when null, because HashMap accepts null
        // values. The three media keys are added only when non-empty, and TextUtils.isEmpty treats
        // null and "" alike, so a missing picture list leaves imgUrls out instead of sending an
        // empty value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("expertId", serviceLogAddRequestModel.expertId);
        params.put("publishStatus", serviceLogAddRequestModel.publishStatus);
        if (!TextUtils.isEmpty(serviceLogAddRequestModel.picUrls)) {
            params.put("imgUrls", serviceLogAddRequestModel.picUrls);
        }
        if (!TextUtils.isEmpty(serviceLogAddRequestModel.videoUrl)) {
            params.put("videoUrl", serviceLogAddRequestModel.videoUrl);
        }
        if (!TextUtils.isEmpty(serviceLogAddRequestModel.videoImage)) {
            params.put("videoImage", serviceLogAddRequestModel.videoImage);
        }
        // Only the situation branch sends a title, as situationTitle. For example, a service log
        // with empty serviceTargetIds sends expertId, publishStatus, serviceType, serviceContent,
        // serviceCountry, serviceProvince, serviceCity, serviceRegion and servicePosition, plus
        // any non-empty media keys.
        if (type == 1) {
            params.put("situationTitle", serviceLogAddRequestModel.title);
            params.put("situationType", serviceLogAddRequestModel.situationType);
            if (!TextUtils.isEmpty(serviceLogAddRequestModel.situationTargetIds)) {
                params.put("situationTargetIds", serviceLogAddRequestModel.situationTargetIds);
            }
            params.put("situationContent", serviceLogAddRequestModel.situationContent);
            // The country field is filled from LanguageUtil and not from the request model, so
            // both branches fill it the same way.
            params.put("situationCountry", LanguageUtil.getServiceMessageLanguageByCode());
            params.put("situationProvince", serviceLogAddRequestModel.province);
            params.put("situationCity", serviceLogAddRequestModel.city);
            params.put("situationRegion", serviceLogAddRequestModel.region);
            params.put("situationPosition", serviceLogAddRequestModel.situationPosition);
        } else {
            params.put("serviceType", serviceLogAddRequestModel.serviceType);
            // Target ids are optional. When empty, the key is omitted rather than sent blank.
            if (!TextUtils.isEmpty(serviceLogAddRequestModel.serviceTargetIds)) {
                params.put("serviceTargetIds", serviceLogAddRequestModel.serviceTargetIds);
            }
            params.put("serviceContent", serviceLogAddRequestModel.serviceContent);
            params.put("serviceCountry", LanguageUtil.getServiceMessageLanguageByCode());
            params.put("serviceProvince", serviceLogAddRequestModel.province);
            params.put("serviceCity", serviceLogAddRequestModel.city);
            params.put("serviceRegion", serviceLogAddRequestModel.region);
            params.put("servicePosition", serviceLogAddRequestModel.servicePosition);
        }
        return params;
    }
}
