/*
 * Keeps the start-up advertisement cached for the next start: asks the server for the ad of the
 * user's place, downloads its picture once per address and stores its target (AdsInfoToolPresenter).
 * The splash shows what is cached.
 */
package com.normetix.business.cloudservice.tool;

import android.content.Context;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.business.cloudservice.injection.CloudServiceModule;
import com.normetix.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.business.cloudservice.presenter.AdsInfoToolPresenter;

import javax.inject.Inject;

public class AdsInfoTool {
    @Inject
    AdsInfoToolPresenter presenter;

    public static AdsInfoTool newInstance() {
        return new AdsInfoTool();
    }

    private AdsInfoTool() {
        DaggerCloudServiceComponent.builder()
                .appComponent(NormetixApp.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(NormetixApp.getAppComponent().getApplication(), null))
                .build()
                .inject(this);
    }

    public void refreshAdsInfo(Context context) {
        presenter.loadAdsInfo(context);
    }
}
