/*
 * Callback through which results reach the caller (implemented by ChangeLanguageActivity).
 */
package com.normetix.business.user.view;

import com.normetix.business.user.model.ChangeLanguageItemViewModel;

import java.util.List;

public interface ChangeLanguageView {
    void loadLanguageListSuccess(List<ChangeLanguageItemViewModel> data);

    void loadFailed();
}
