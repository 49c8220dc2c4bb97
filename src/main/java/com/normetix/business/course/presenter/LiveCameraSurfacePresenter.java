/*
 * Sends live-recording status changes and heartbeats for the current user, then reports each
 * outcome to the view. Errors are logged and forwarded to the view as failure messages.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.LiveCameraSurfaceView;

import timber.log.Timber;

public class LiveCameraSurfacePresenter extends BasePresenter<CourseInteractor, LiveCameraSurfaceView> {
    @Inject
    public LiveCameraSurfacePresenter() {
    }

    
    public void changeLiveVedioStatus(String liveRecordId, String liveStatus) {
        interactor.changeLiveRecordStatus(liveRecordId, userInfoModel.getUserId(), liveStatus).subscribe(
                viewModel -> view.changeLiveStatusSuccess(viewModel),
                throwable -> {
                    Timber.e(throwable);
                    view.changeLiveStatusFailed(throwable.getMessage());
                }
        );
    }

    public void sendLiveHeartBeat(String liveId, String userEvent, String sessionId) {
        interactor.sendLiveHeartBeat(liveId, userInfoModel.getUserId(), userEvent, sessionId).subscribe(
                viewModel -> {
                    // A heartbeat can fail in two ways. The server can answer with isSuccess false
                    // and a message, or the request can throw. Both end in
                    // sendLiveHeartBeatFailed.
                    if (viewModel.isSuccess) {
                        view.sendLiveHeartBeatSuccess();
                    } else {
                        view.sendLiveHeartBeatFailed(viewModel.message);
                    }
                },
                throwable -> {
                    Timber.e(throwable);
                    view.sendLiveHeartBeatFailed(throwable.getMessage());
                }
        );
    }
}
