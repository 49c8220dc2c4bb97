/*
 * Fetches the latest message summary for the mailbox main screen and clears a mailbox of a given
 * thread type, both for the current user. Each success and failure has its own view callback, and
 * errors are logged before their message is passed on.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityMailBoxView;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityMailBoxMainPresenter extends BasePresenter<CommunityInteractor, CommunityMailBoxView> {
    @Inject
    public CommunityMailBoxMainPresenter() {
    }


    public void loadMailBoxLatestMessage(){
        interactor.pigeonLatestMessageBox(userInfoModel.getUserId()).subscribe(communityMailBoxMainViewModel -> {
           view.lastestMailBoxInfo(communityMailBoxMainViewModel);
        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getMessage());
        });
    }

    public void clearMailBox(String threadType){
        interactor.pigeonMessageBoxClear(userInfoModel.getUserId(),threadType).subscribe(simpleViewModel -> {
            view.clearBoxSuccess();
        }, throwable -> {
            Timber.e(throwable);
            view.clearBoxFail(throwable.getMessage());
        });
    }
}
