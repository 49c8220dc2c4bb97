/*
 * What the presenter reports to the scan code join class confirm screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;

public interface ScanCodeJoinClassConfirmView extends BaseView {
    void declareUserCheckSuccess(SimpleViewModel declareUserCheckRespModel);

    void joinClassFailed(String message);

    void joinClassSuccess(String classroomId);
}
