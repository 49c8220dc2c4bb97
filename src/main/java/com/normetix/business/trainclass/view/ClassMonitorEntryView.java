/*
 * What the presenter reports to the class monitor entry screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;

public interface ClassMonitorEntryView extends BaseView {
    void receivedRTCRoomToken(String token);
}
