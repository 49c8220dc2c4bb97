/*
 * Submits a new special column for a user and reports the outcome to the view. A response with
 * isSuccess false and a request error both end in addSpecialColumnFailure. The first passes the
 * server's message and the second the exception message, so the view has a single failure path.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityAddSpecialColumnView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityAddSpecialPresenter extends BasePresenter<CommunityInteractor, CommunityAddSpecialColumnView> {
    @Inject
    public CommunityAddSpecialPresenter() {
    }


    public void addSpecialPresenter(int userId, String topicName, String subjectDesc, String subjectCoverUrl){
        interactor.addSpecialColumn(userId, topicName, subjectDesc, subjectCoverUrl).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel model) throws Exception {
                if(model.isSuccess){
                    view.addSpecialColumnSuccess();
                }else{
                    view.addSpecialColumnFailure(model.message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.addSpecialColumnFailure(throwable.getMessage());
            }
        });
    }
}
