/*
 * Loads pages of NOTICE mailbox messages for the current user, marks single messages read and
 * clears a mailbox, reporting results to the view. Unlike the subscription list presenter it keeps
 * no page counter, so callers pass the page number on each request. The end of the data is
 * signalled when a page is empty or shorter than pageSize.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityMailBoxMainViewModel;
import com.normetix.business.community.view.CommunitySystemMailView;
import com.normetix.common.utils.Utility;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunitySystemMailPresenter extends BasePresenter<CommunityInteractor, CommunitySystemMailView> {

    private final int pageSize = 8;

    @Inject

    public CommunitySystemMailPresenter() {
    }

    /**
     * An empty list never reaches receiveData; a short page does reach it and is then followed by
     * noMoreData, so 5 entries are shown and paging stops.
     */
    public void loadSystemMailList(int pageNumber) {
        interactor.pigeonMessageList(userInfoModel.getUserId(), "NOTICE", pageNumber, pageSize)
                .subscribe(models -> {
                    if (Utility.listHasElement(models.getMailBoxList())) {
                        view.receiveData(models);
                    } else {
                        view.noMoreData();
                    }
                    if (models.getMailBoxList().size() < pageSize) {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });

    }

    /**
     * Sends the same request as loadSystemMailList; the caller chooses which page to fetch again.
     */
    public void reloadSystemMailList(int pageNumber) {
        loadSystemMailList(pageNumber);
    }

    /**
     * Success is silent; only a reply with isSuccess false or a thrown error reaches the view,
     * through receiveDataError.
     */
    public void readMail(String pigeonMessageId) {
        interactor.pigeonMessageReadStatusUpdate(userInfoModel.getUserId(), pigeonMessageId)
                .subscribe(simpleViewModel -> {
                    if (!simpleViewModel.isSuccess) {
                        view.receiveDataError(simpleViewModel.message);
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * The reply's content is not checked; any emission is reported as clearBoxSuccess.
     */
    public void clearMailBox(String boxType){
        interactor.pigeonMessageBoxClear(userInfoModel.getUserId(), boxType)
                .subscribe(simpleViewModel -> {
                    view.clearBoxSuccess();
                }, throwable -> {
                    Timber.e(throwable);
                    view.clearBoxFailed(throwable.getMessage());
                });
    }
}
