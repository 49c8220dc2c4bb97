/*
 * Supplies the cloud-service interactor and the presenters of this module's tools and screen. Each
 * presenter provider casts the single stored object to the contract that presenter needs. Dagger
 * calls a provider only when the object being injected asks for that presenter, so the stored
 * object must implement the contract of every presenter it asks for, or the cast throws
 * ClassCastException.
 */
package com.normetix.business.cloudservice.injection;

import com.normetix.api.service.CloudService;
import com.normetix.business.cloudservice.interactor.CloudServiceInteracor;
import com.normetix.business.cloudservice.interactor.CloudServiceInteractorImpl;
import com.normetix.business.cloudservice.presenter.AdsInfoToolPresenter;
import com.normetix.business.cloudservice.presenter.CloudServicePresenter;
import com.normetix.business.cloudservice.presenter.DeclareInfoToolPresenter;
import com.normetix.business.cloudservice.presenter.UserCreditPresenter;
import com.normetix.business.cloudservice.presenter.WebViewPresent;
import com.normetix.business.cloudservice.tool.AdsInfoTool;
import com.normetix.business.cloudservice.tool.ICloudServiceTool;
import com.normetix.business.cloudservice.tool.IDeclareTool;
import com.normetix.business.cloudservice.tool.IUserCreditTool;

import com.normetix.business.cloudservice.view.IWebViewContract;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The cloud-service interactor, and the tool presenters, each joined to the tool (or screen) that
 * the module is made for; only the presenter that the injected object asks for is built.
 */
@Module
public class CloudServiceModule {
    /**
     * The tool or screen being injected; it is held as Object and typed only at each cast.
     */
    private final Object tool;

    public CloudServiceModule(Object tool) {
        this.tool = tool;
    }

    /**
     * The provider has no scope, so every presenter that needs an interactor gets a new one, built
     * over a CloudService that the app's Retrofit creates.
     */
    @Provides
    CloudServiceInteracor provideCloudServiceInteractor(Retrofit retrofit) {
        return new CloudServiceInteractorImpl(retrofit.create(CloudService.class));
    }

    @Provides
    AdsInfoToolPresenter provideAdsInfoToolPresenter(CloudServiceInteracor interactor) {
        // This is the only cast to a concrete class; the others cast to interfaces, so any class
        // implementing the matching interface can serve there.
        return new AdsInfoToolPresenter(interactor, (AdsInfoTool) tool);
    }

    @Provides
    CloudServicePresenter provideCloudServicePresenter(CloudServiceInteracor interactor) {
        return new CloudServicePresenter(interactor, (ICloudServiceTool) tool);
    }

    @Provides
    DeclareInfoToolPresenter provideDeclareInfoToolPresenter(CloudServiceInteracor interactor) {
        return new DeclareInfoToolPresenter(interactor, (IDeclareTool) tool);
    }

    @Provides
    WebViewPresent provideWebViewPresent(CloudServiceInteracor interactor) {
        return new WebViewPresent(interactor, (IWebViewContract) tool);
    }

    @Provides
    UserCreditPresenter provideUserCreditPresenter(CloudServiceInteracor interactor) {
        return new UserCreditPresenter(interactor, (IUserCreditTool) tool);
    }
}
