/*
 * Supplies the short-video interactor as a ShortVideoInteractorImpl over a ShortVideoService that
 * Retrofit builds.
 */
package com.normetix.business.shortvideo.injection;

import com.normetix.api.service.ShortVideoService;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractor;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class ShortVideoModule {
    /**
     * No scope annotation, so each request for the interactor builds a new one with a new service
     * proxy.
     */
    @Provides
    ShortVideoInteractor provideShortVideoInteractor(Retrofit retrofit) {
        return new ShortVideoInteractorImpl(retrofit.create(ShortVideoService.class));
    }
}
