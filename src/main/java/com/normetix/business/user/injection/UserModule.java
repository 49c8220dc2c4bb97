/*
 * Supplies the UserInteractor as a UserInteractorImpl over a Retrofit proxy of UserService. The
 * Retrofit instance must be bound elsewhere in the graph.
 */
package com.normetix.business.user.injection;

import com.normetix.api.service.UserService;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.interactor.UserInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class UserModule {
    @Provides
    UserInteractor provideUserInteractor(Retrofit retrofit) {
        return new UserInteractorImpl(retrofit.create(UserService.class));
    }
}
