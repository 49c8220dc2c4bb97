/*
 * Builds the profarmer interactor on the app's Retrofit, and a picker presenter bound to the tool
 * view given at construction.
 */
package com.normetix.business.profarmer.injection;

import com.normetix.api.service.ProFarmerService;
import com.normetix.business.profarmer.interactor.ProFarmerInteractor;
import com.normetix.business.profarmer.interactor.ProFarmerInteractorImpl;
import com.normetix.business.profarmer.presenter.ProFarmerToolPresenter;
import com.normetix.business.profarmer.tool.ProFarmerToolView;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The profarmer interactor, and the picker presenter joined to the picker tool it serves.
 */
@Module
public class ProFarmerModule {
    private final ProFarmerToolView toolView;

    /**
     * The view must be given when the module is made, because every presenter this module provides
     * is wired to it.
     */
    public ProFarmerModule(ProFarmerToolView toolView) {
        this.toolView = toolView;
    }

    @Provides
    ProFarmerInteractor provideProFarmerInteractor(Retrofit retrofit) {
        // Unscoped, so each injection creates a new service proxy and interactor.
        return new ProFarmerInteractorImpl(retrofit.create(ProFarmerService.class));
    }

    @Provides
    ProFarmerToolPresenter provideProFarmerToolPresenter(ProFarmerInteractor interactor) {
        return new ProFarmerToolPresenter(interactor, toolView);
    }
}
