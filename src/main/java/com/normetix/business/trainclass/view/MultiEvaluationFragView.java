/*
 * What the presenter reports to the multi evaluation frag screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;

public interface MultiEvaluationFragView extends BaseView {
    void commitFailed(String message, String authCode);

    void commitSuccess(String text, String authCode);
}
