/*
 * What the presenter reports to the change language screen (implemented by ChangeLanguageActivity).
 */
package com.normetix.business.user.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.user.model.ChangeLanguageItemViewModel;

import java.util.List;

public interface ChangeLanguageView extends BaseView {
    void loadLanguageListSuccess(List<ChangeLanguageItemViewModel> data);

    void loadFailed();
}
