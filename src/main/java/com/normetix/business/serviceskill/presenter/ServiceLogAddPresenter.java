/*
 * Supplies a service log form with the list of service types, copied into an ArrayList for the
 * view. A failed load is logged with Timber and its message is handed to receiveError. It also
 * keeps a helper that turns a comma-separated URL list into HTML image tags.
 */
package com.normetix.business.serviceskill.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.ServiceLogAddView;
import com.normetix.common.utils.language.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class ServiceLogAddPresenter extends BasePresenter<ServiceSkillInteractor, ServiceLogAddView> {
    @Inject
    public ServiceLogAddPresenter() {
    }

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
     * Builds an HTML fragment with one "<br> <img src=...>" per comma-separated URL: "x.png" gives
     * one tag and "x.png,y.png" gives two. The input must not be null, because split is called on
     * it directly.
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

    /**
     * Saves a service log as a draft (publishStatus 0), with no service type chosen yet.
     */
    public void addServiceLog(int expertId, String title, String content, String province, String city, String region, String picUrls, String videoUrl) {
        sendServiceLog(buildServiceLog(expertId, 0, 0, title, content, province, city, region, picUrls, videoUrl, null));
    }

    /**
     * Saves a service log of the service type serviceId and publishes it (publishStatus 1), with the
     * video's cover picture.
     */
    public void addServiceLogAndPush(int expertId, int serviceId, String title, String content, String province, String city, String region, String picUrls, String videoUrl, String videoImage) {
        sendServiceLog(buildServiceLog(expertId, serviceId, 1, title, content, province, city, region, picUrls, videoUrl, videoImage));
    }

    private HashMap<String, Object> buildServiceLog(int expertId, int serviceType, int publishStatus, String title, String content, String province, String city, String region, String picUrls, String videoUrl, String videoImage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("expertId", expertId);
        params.put("publishStatus", publishStatus);
        params.put("serviceType", serviceType);
        params.put("serviceTitle", title);
        params.put("serviceContent", content);
        params.put("serviceCountry", LanguageUtil.getServiceMessageLanguageByCode());
        params.put("serviceProvince", province);
        params.put("serviceCity", city);
        params.put("serviceRegion", region);
        if (!TextUtils.isEmpty(picUrls)) {
            params.put("imgUrls", picUrls);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            params.put("videoUrl", videoUrl);
        }
        if (!TextUtils.isEmpty(videoImage)) {
            params.put("videoImage", videoImage);
        }
        return params;
    }

    private void sendServiceLog(HashMap<String, Object> params) {
        interactor.addServiceLog(params)
                .subscribe(
                        result -> {
                            if (result.isSuccess) {
                                view.addServiceLogSuccess(result.infoId);
                            } else {
                                view.receiveError(result.message);
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }
}
