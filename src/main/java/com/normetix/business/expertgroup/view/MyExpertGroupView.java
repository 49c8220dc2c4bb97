/*
 * What the presenter reports to the my expert group screen (implemented by MyExpertGroupActivity).
 */
package com.normetix.business.expertgroup.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;

public interface MyExpertGroupView extends BaseView {
    void loadMyExpertGroupInfoSuccess(ExpertGroupDetailViewModel expertGroupDetailViewModel);

    void loadMyExpertGroupInfoFailed(String message);
}
