/*
 * What the presenter reports to the sign screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.SignItemViewModel;
import com.normetix.business.course.model.viewmodel.UserSignViewModel;

public interface SignView extends BaseView {
    void loadFailed(String message);

    void loadUserSignDataSuccess(UserSignViewModel userSignViewModel);

    void signSuccess(SignItemViewModel signItemViewModel);
}
