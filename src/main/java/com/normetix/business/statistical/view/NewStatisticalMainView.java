/*
 * What the presenter reports to the new statistical main screen (implemented by NewStatisticalMainActivity).
 */
package com.normetix.business.statistical.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.statistical.model.NewStatisticalMainViewModel;

public interface NewStatisticalMainView extends BaseView {
    void getDataSuccess(NewStatisticalMainViewModel newStatisticalMainViewModel);

    void getDataFailed(String errorMessage);
}
