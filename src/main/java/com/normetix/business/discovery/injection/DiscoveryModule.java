/*
 * Provides the discovery interactor by creating a Retrofit implementation of DiscoveryService and
 * wrapping it.
 */
package com.normetix.business.discovery.injection;

import com.normetix.api.service.DiscoveryService;
import com.normetix.business.discovery.interactor.DiscoveryInteractorImpl;
import com.normetix.business.discovery.interactor.DiscoveryInterator;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class DiscoveryModule {
    /**
     * Unscoped, so every injection gets a new interactor and a new service proxy. The Retrofit
     * argument must come from the component's other bindings.
     */
    @Provides
    DiscoveryInterator provideDiscoveryInteractor(Retrofit retrofit) {
        return new DiscoveryInteractorImpl(retrofit.create(DiscoveryService.class));
    }
}
