/*
 * Supplies a service log form with the list of service types, copied into an ArrayList for the
 * view. A failed load is logged with Timber and its message is handed to receiveError. It also
 * keeps a helper that turns a comma-separated URL list into HTML image tags.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.ServiceLogAddView;

import java.util.ArrayList;

import timber.log.Timber;

public class ServiceLogAddPresenter extends BasePresenter<ServiceSkillInteractor, ServiceLogAddView> {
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

    public void addServiceLog(int expertId, String title, String content, String province, String city, String region, String picUrls, String videoUrl) {
    }

    public void addServiceLogAndPush(int expertId, int serviceId, String title, String content, String province, String city, String region, String picUrls, String videoUrl, String videoImage) {
    }
}
