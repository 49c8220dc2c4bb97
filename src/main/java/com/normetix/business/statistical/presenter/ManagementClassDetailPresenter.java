/*
 * Presenter of the managed class's detail screen, which shows the class it is opened with and so
 * asks the server for nothing.
 */
package com.normetix.business.statistical.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseView;
import com.normetix.business.statistical.interactor.StatisticalInteractor;

import javax.inject.Inject;

public class ManagementClassDetailPresenter extends BasePresenter<StatisticalInteractor, BaseView> {
    @Inject
    public ManagementClassDetailPresenter() {
    }
}
