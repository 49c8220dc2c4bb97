/*
 * Supplies AppComponent with the application, the user info and the Retrofit client. Every
 * provider is @Singleton, so the component creates each once and hands the same instance to every
 * dependent component.
 */
package com.normetix.base.injection;

import android.app.Application;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    /**
     * The user cached by the last start, or a guest.
     */
    @Provides
    @Singleton
    UserInfoModel provideUserInfo() {
        // Read from preferences once per component; later changes must go to this same shared
        // instance.
        return UserInfoManager.loadUserInfo(application);
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit() {
        // The host is read once, when Retrofit is first built. Gson parses bodies, and the RxJava2
        // adapter lets service methods return Rx types.
        return new Retrofit.Builder()
                .baseUrl(ServerUrlUtil.getServerHost())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
