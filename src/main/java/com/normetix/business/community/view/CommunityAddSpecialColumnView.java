/*
 * What the presenter reports to the community add special column screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;

public interface CommunityAddSpecialColumnView extends BaseView {
    void addSpecialColumnFailure(String message);

    void addSpecialColumnSuccess();
}
