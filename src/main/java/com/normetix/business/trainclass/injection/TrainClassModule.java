/*
 * Dagger module that builds TrainClassInteractorImpl around the TrainClassService that Retrofit
 * creates, taking the Retrofit instance from the component's other bindings.
 */
package com.normetix.business.trainclass.injection;

import com.normetix.api.service.TrainClassService;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.interactor.TrainClassInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * Provides the training-class module's interactor.
 */
@Module
public class TrainClassModule {
    /**
     * Unscoped, so each injection gets a new interactor and a new service proxy.
     */
    @Provides
    TrainClassInteractor provideTrainClassInteractor(Retrofit retrofit) {
        return new TrainClassInteractorImpl(retrofit.create(TrainClassService.class));
    }
}
