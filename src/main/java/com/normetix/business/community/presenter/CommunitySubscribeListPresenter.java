/*
 * Pages through the current user's subscription messages and runs follow/unfollow and
 * mailbox-clear actions, sending each outcome to the bound view. The interactor, view and
 * userInfoModel come from BasePresenter. Each call subscribes to an interactor observable and
 * sends success and failure to separate view callbacks. The only paging state is pageNumber, which
 * moves on only after a successful fetch, so repeated loadSubscribeList calls walk forward one
 * page at a time and reloadSubscribeList rewinds to the first page.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityMailUserSubscribeView;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunitySubscribeListPresenter extends BasePresenter<CommunityInteractor, CommunityMailUserSubscribeView> {

    /**
     * Page size sent with every list request; with 8 items per page, page 3 covers items 17 to 24.
     */
    private final int pageSize = 8;
    private int pageNumber = 1;

    @Inject

    public CommunitySubscribeListPresenter() {
    }

    /**
     * Requests the page held in pageNumber: a non-empty result goes to receiveData, an empty one
     * to noMoreData, and an error to receiveDataError.
     */
    public void loadSubscribeList() {
        interactor.subscribeMessageList(pageNumber, pageSize, userInfoModel.getUserId())
                .subscribe(models -> {
                    if (Utility.listHasElement(models)) {
                        view.receiveData(models);
                    } else {
                        view.noMoreData();
                    }
                    // Advanced even after an empty page, so the next call asks for the page after
                    // it; on error it stays put and a retry repeats the same page.
                    pageNumber ++;
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });

    }

    /**
     * Rewinds to page 1 before loading so the list starts again from the beginning.
     */
    public void reloadSubscribeList(){
        pageNumber = 1;
        loadSubscribeList();
    }

    /**
     * operation goes to the interactor and is echoed back in both view callbacks so the view knows
     * which action finished; a reply with isSuccess false is reported as a failure with its
     * message.
     */
    public void subscribeUser(int userId,int subscriberId,int operation) {
        interactor.userSubscribe(userId, subscriberId, operation).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel simpleViewModel) throws Exception {
                if (simpleViewModel.isSuccess) {
                    view.subscribeUserOperateSuccess(operation);
                } else {
                    view.subscribeUserOperateFailed(operation, simpleViewModel.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.subscribeUserOperateFailed(operation, throwable.getMessage());
            }
        });
    }

    /**
     * Any emitted result counts as success; its content is not checked.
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
