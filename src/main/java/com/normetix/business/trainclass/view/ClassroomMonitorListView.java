/*
 * What the presenter reports to the classroom monitor list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.trainclass.model.viewmodel.OfflineClassItemViewModel;

import java.util.List;

public interface ClassroomMonitorListView extends BaseView {
    void createRTCRoomFailed(String message);

    void createRTCRoomSuccess(String token);

    void noMoreData();

    void receiveData(List<OfflineClassItemViewModel> arrayList);

    void receiveDataError(String localizedMessage);
}
