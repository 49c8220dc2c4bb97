package com.normetix.base.presenter;

import android.content.Context;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseView;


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
     * Another module's interactor, made as that module makes it: XInteractorImpl over the Retrofit
     * service com.normetix.api.service.XService; null when the module has none. Tools use it too.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAnotherInteractor(Class<T> type) {
        String module = type.getSimpleName().substring(0, type.getSimpleName().length() - "Interactor".length());
        try {
            Class<?> service = Class.forName("com.normetix.api.service." + module + "Service");
            return (T) Class.forName(type.getName() + "Impl").getConstructor(service)
                    .newInstance(NormetixApp.getAppComponent().getRetrofit().create(service));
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
