/*
 * What the presenter reports to the group management screen (implemented by ExpertGroupManagementActivity).
 */
package com.normetix.business.expertgroup.view;

import com.normetix.base.view.BaseView;

public interface ExpertGroupManagementView extends BaseView {
    void updateSuccess();

    void updateFailed(String message);
}
