package com.normetix.base.presenter;

import android.content.Context;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseView;

import java.lang.reflect.Constructor;

import javax.inject.Inject;

import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Joins a screen (view) to its module's interactor; Dagger fills the fields when it injects the screen.
 */
public abstract class BasePresenter<I, V> {
    @Inject
    protected I interactor;
    @Inject
    protected UserInfoModel userInfoModel;
    protected V view;

    /**
     * The screen in front, or the application when there is none.
     */
    protected Context currentContext() {
        Context context = NormetixApp.getCurrentActivity();
        return context != null ? context : NormetixApp.getAppComponent().getApplication();
    }

    /**
     * The interactor of another module, made as its module makes it: the implementation named after
     * the interface (X → XImpl) over the Retrofit services its constructor takes; null when there is none.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getAnotherInteractor(Class<T> type) {
        try {
            Constructor<?> constructor = Class.forName(type.getName() + "Impl").getConstructors()[0];
            Retrofit retrofit = NormetixApp.getAppComponent().getRetrofit();
            Class<?>[] services = constructor.getParameterTypes();
            Object[] args = new Object[services.length];
            for (int i = 0; i < services.length; i++) {
                args[i] = retrofit.create(services[i]);
            }
            return (T) constructor.newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Timber.e(e, "no interactor %s", type.getName());
            return null;
        }
    }

    @Inject
    @SuppressWarnings("unchecked")
    void setView(BaseView view) {
        this.view = (V) view;
    }
}
