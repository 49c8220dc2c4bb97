package com.normetix.base.presenter;

import android.content.Context;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseView;


import java.lang.reflect.Constructor;

import javax.inject.Inject;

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
     * Another module's interactor, made as that module makes it: its implementation (the interface's
     * name + "Impl") over its Retrofit service; null while that module has none. Tools use it too.
     */
    public static <T> T getAnotherInteractor(Class<T> type) {
        try {
            Constructor<?> constructor = Class.forName(type.getName() + "Impl").getConstructors()[0];
            Object service = NormetixApp.getAppComponent().getRetrofit().create(constructor.getParameterTypes()[0]);
            return type.cast(constructor.newInstance(service));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Inject
    @SuppressWarnings("unchecked")
    void setView(BaseView view) {
        this.view = (V) view;
    }
}
