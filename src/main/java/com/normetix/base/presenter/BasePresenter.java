package com.normetix.base.presenter;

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

    @Inject
    @SuppressWarnings("unchecked")
    void setView(BaseView view) {
        this.view = (V) view;
    }
}
