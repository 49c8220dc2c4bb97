/*
 * What the presenter reports to the train class evalution edit screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;

public interface TrainClassEvalutionEditView extends BaseView {
    void commitFailed(String message);

    void commitSuccess();
}
