/*
 * What the presenter reports to the company video detail bottom screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view.forngonline;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.view.BaseView;

public interface CompanyVideoDetailBottomView extends BaseView {
    void postComment(SimpleViewModel communityPostViewModel);

    void receiveDataError(String localizedMessage);
}
