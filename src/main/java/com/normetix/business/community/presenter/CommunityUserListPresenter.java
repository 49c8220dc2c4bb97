/*
 * Loads paged lists of a given user's subscribers or followers into a generic list view. Callers
 * supply the page number, and each request asks for 10 users. A page that is empty or shorter than
 * that tells the view there is nothing more to fetch.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.common.utils.Utility;

import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityUserListPresenter extends BasePresenter<CommunityInteractor, BaseDataView<List<CommunityUserViewModel>>> {
    private final int pageSize = 10;

    @Inject

    public CommunityUserListPresenter() {
    }

    /**
     * The page always goes to receiveData first, even when empty; noMoreData follows if fewer than
     * 10 came back, so 7 users are shown and paging ends.
     */
    public void loadSubscriberList(int pageNumber, int userId) {
        interactor.userSubscriberList(pageNumber, pageSize, userId)
                .subscribe(models -> {
                    view.receiveData(models);
                    if (!Utility.listHasElement(models) || models.size() < pageSize) {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });

    }

    /**
     * Same flow as loadSubscriberList, run against the follower query.
     */
    public void loadFollowerList(int pageNumber, int userId) {
        interactor.userFollowerList(pageNumber, pageSize, userId)
                .subscribe(models -> {
                    view.receiveData(models);
                    if (!Utility.listHasElement(models) || models.size() < pageSize) {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }
}
