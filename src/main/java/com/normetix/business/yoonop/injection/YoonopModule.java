/*
 * Provides the YoonopInteractor that the plant presenters receive: a YoonopInteractorImpl wrapping
 * a YoonopService that Retrofit creates from the app's Retrofit instance.
 */
package com.normetix.business.yoonop.injection;

import com.normetix.api.service.YoonopService;
import com.normetix.business.yoonop.interactor.YoonopInteractor;
import com.normetix.business.yoonop.interactor.YoonopInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class YoonopModule {
    @Provides
    YoonopInteractor provideYoonopInteractor(Retrofit retrofit) {
        return new YoonopInteractorImpl(retrofit.create(YoonopService.class));
    }
}
