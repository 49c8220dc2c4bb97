/*
 * Asks the server for the current user's short-video certification (personal and organisation),
 * which decides whether the user may publish.
 */
package com.normetix.business.shortvideo.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractor;
import com.normetix.business.shortvideo.view.MyShortVideoCenterView;

import javax.inject.Inject;

public class MyShortVideoCenterPresenter extends BasePresenter<ShortVideoInteractor, MyShortVideoCenterView> {

    @Inject
    public MyShortVideoCenterPresenter() {
    }

    public void queryCertifyInfo() {
        interactor.queryCertifyInfo(userInfoModel.getUserId())
                .subscribe(view::showCertifyInfo, error -> view.queryCertifyInfoFailed(error.getMessage()));
    }
}
