/*
 * Tells Dagger how to build CompanyRegionInteractor: Retrofit creates a CompanyRegionService
 * proxy, and the implementation wraps it.
 */
package com.normetix.business.companyregion.injection;

import com.normetix.api.service.CompanyRegionService;
import com.normetix.business.companyregion.interactor.CompanyRegionInteractor;
import com.normetix.business.companyregion.interactor.CompanyRegionInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class CompanyRegionModule {
    /**
     * Unscoped, so each injection gets a fresh interactor and a fresh service proxy.
     */
    @Provides
    CompanyRegionInteractor provideCompanyRegionInteractor(Retrofit retrofit) {
        return new CompanyRegionInteractorImpl(retrofit.create(CompanyRegionService.class));
    }
}
