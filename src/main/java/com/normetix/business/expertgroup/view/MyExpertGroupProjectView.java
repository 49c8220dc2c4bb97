/*
 * What the presenter reports to the my expert group project screen (implemented by MyExpertGroupProjectActivity).
 */
package com.normetix.business.expertgroup.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.expertgroup.model.ExpertGroupDetailViewModel;

public interface MyExpertGroupProjectView extends BaseView {
    void loadMyExpertGroupInfoSuccess(ExpertGroupDetailViewModel model);

    void loadFailed(String msg);
}
