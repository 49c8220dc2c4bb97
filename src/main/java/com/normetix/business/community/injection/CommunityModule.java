/*
 * Provides CommunityInteractor as a CommunityInteractorImpl over the CommunityService that the
 * injected Retrofit creates; the method is unscoped, so each injection gets a new instance.
 */
package com.normetix.business.community.injection;

import com.normetix.api.service.CommunityService;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.interactor.CommunityInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class CommunityModule {
    @Provides
    CommunityInteractor provideCommunityInteractor(Retrofit retrofit) {
        return new CommunityInteractorImpl(retrofit.create(CommunityService.class));
    }
}
