/*
 * What the presenter reports to the live camera surface screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;

public interface LiveCameraSurfaceView extends BaseView {
    void changeLiveStatusFailed(String message);

    void changeLiveStatusSuccess(SimpleViewModel simpleViewModel);

    void sendLiveHeartBeatFailed(String message);

    void sendLiveHeartBeatSuccess();
}
