/*
 * What the presenter reports to the advice submit screen (implemented by AdviceSubmitActivity).
 */
package com.normetix.business.user.view.advice;

import com.normetix.base.view.BaseView;

public interface AdviceSubmitView extends BaseView {
    void submitSuccess();

    void failed(String msg);
}
