/*
 * What the presenter reports to the mission statistic screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.statistical.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;

public interface MissionStatisticView extends BaseView {
    void loadDataFailed(String localizedMessage);

    void loadDataSuccess(StatisticalDetailViewModel statisticalDetailViewModel);
}
