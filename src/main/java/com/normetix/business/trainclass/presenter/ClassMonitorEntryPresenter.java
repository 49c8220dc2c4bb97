/*
 * Joins a real-time communication room as the current user through the class interactor and hands
 * the resulting room token to the monitor entry view.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.cloudservice.model.viewmodel.OpenRTCMessageModel;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.view.ClassMonitorEntryView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class ClassMonitorEntryPresenter extends BasePresenter<TrainClassInteractor, ClassMonitorEntryView> {
    @Inject
    public ClassMonitorEntryPresenter() {
    }


    public void joinRTCRoom(String roomId){
        interactor.joinRTCRoom(roomId, userInfoModel.getUserId())
                .subscribe(new Consumer<OpenRTCMessageModel>() {
                    @Override
                    public void accept(OpenRTCMessageModel openRTCMessageModel) throws Exception {
                        view.receivedRTCRoomToken(openRTCMessageModel.token);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        // Failures go through the same callback with an empty token, so the view
                        // must treat "" as a failed join.
                        view.receivedRTCRoomToken("");
                    }
                });
    }
}
