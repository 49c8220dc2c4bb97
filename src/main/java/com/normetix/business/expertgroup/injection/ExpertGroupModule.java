/*
 * Supplies the expert-group interactor, backed by a Retrofit-created ExpertGroupService.
 */
package com.normetix.business.expertgroup.injection;

import com.normetix.api.service.ExpertGroupService;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ExpertGroupModule {
    /**
     * Not scoped, so each request for the interactor builds a new service proxy through
     * retrofit.create.
     */
    @Provides
    ExpertGroupInteractor provideExpertGroupInteractor(Retrofit retrofit) {
        return new ExpertGroupInteractorImpl(retrofit.create(ExpertGroupService.class));
    }
}
