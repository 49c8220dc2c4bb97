/*
 * Binds StatisticalInteractor for the statistics component by wrapping a StatisticalService that
 * the shared Retrofit builds.
 */
package com.normetix.business.statistical.injection;

import com.normetix.api.service.StatisticalService;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.interactor.StatisticalInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * Provides the statistics module's interactor.
 */
@Module
public class StatisticalModule {
    /**
     * The binding is unscoped, so every injection point gets a new interactor with its own service
     * proxy.
     */
    @Provides
    StatisticalInteractor provideStatisticalInteractor(Retrofit retrofit) {
        return new StatisticalInteractorImpl(retrofit.create(StatisticalService.class));
    }
}
