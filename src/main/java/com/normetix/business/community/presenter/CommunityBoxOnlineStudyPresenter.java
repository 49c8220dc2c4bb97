/*
 * Loads the online-study message list one page at a time for the current user and pushes each page
 * to the view, logging and reporting any failure message.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityBoxOnlineStudyView;

import java.util.HashMap;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityBoxOnlineStudyPresenter extends BasePresenter<CommunityInteractor, CommunityBoxOnlineStudyView> {
    private static final int PAGE_SIZE = 10;

    @Inject

    public CommunityBoxOnlineStudyPresenter() {
    }

    /**
     * The caller owns the page number; with PAGE_SIZE 10, a reply of 7 items, or an empty one, is
     * still passed to receiveData and then followed by noMoreData.
     */
    public void loadData(int pageNumber) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNumber);
        param.put("pageSize", PAGE_SIZE);
        param.put("userId", userInfoModel.getUserId());

        interactor.messageOnlineStudyList(param).subscribe(models -> {
            view.receiveData(models);
            if (models.size() < PAGE_SIZE) {
                view.noMoreData();
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.receiveDataError(throwable.getLocalizedMessage());
        });
    }
}
