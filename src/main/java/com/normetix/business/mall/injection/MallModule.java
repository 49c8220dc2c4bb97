/*
 * Provides the mall's MallInteractor, backed by a MallService built from the graph's Retrofit.
 */
package com.normetix.business.mall.injection;

import com.normetix.api.service.MallService;
import com.normetix.business.mall.interactor.MallInteractor;
import com.normetix.business.mall.interactor.MallInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class MallModule {
    @Provides
    MallInteractor provideMallInteractor(Retrofit retrofit) {
        // Unscoped, so each injection gets a fresh proxy.
        return new MallInteractorImpl(retrofit.create(MallService.class));
    }
}
