/*
 * Binds NewsInteractor to a NewsInteractorImpl over a NewsService created from the Retrofit it is
 * given. The method has no scope, so each injection gets a new instance.
 */
package com.normetix.business.news.injection;

import com.normetix.api.service.NewsService;
import com.normetix.business.news.interactor.NewsInteractor;
import com.normetix.business.news.interactor.NewsInteractorImpl;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

@Module
public class NewsModule {
    @Provides
    NewsInteractor provideNewsInteractor(Retrofit retrofit) {
        return new NewsInteractorImpl(retrofit.create(NewsService.class));
    }
}
