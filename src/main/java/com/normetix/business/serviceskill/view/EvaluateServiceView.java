/*
 * What the presenter reports to the evaluate service screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.serviceskill.view;

import com.normetix.base.view.BaseView;

public interface EvaluateServiceView extends BaseView {
    void evaluteFail(String message);

    void evaluteSuccess();
}
