/*
 * Loads the current user's certificates one page at a time and signals the view once the last page
 * has been reached.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.view.CertificationListView;

import java.util.List;

import timber.log.Timber;

import javax.inject.Inject;

public class CertificationListPresenter extends BasePresenter<UserInteractor, CertificationListView> {
    @Inject
    public CertificationListPresenter() {
    }

    private static final int PAGE_SIZE = 10;

    public void loadData(int page) {
        interactor.loadCertificationList(userInfoModel.getUserId(), page, PAGE_SIZE)
                .subscribe(list -> {
                    view.receiveData(list);
                    // A short page marks the end. With PAGE_SIZE 10, a page of 7 items triggers
                    // noMoreData, while exactly 10 does not, so the next request may return 0
                    // items and signal the end then.
                    if(list.size() < PAGE_SIZE) {
                       view.noMoreData();
                    }
                }, e -> {
                    Timber.e(e.getLocalizedMessage());
                    view.receiveDataError(e.getLocalizedMessage());
                });
    }
}
