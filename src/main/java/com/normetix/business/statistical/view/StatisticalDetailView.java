/*
 * What the presenter reports to the statistical detail screen (implemented by StatisticalDetailActivity).
 */
package com.normetix.business.statistical.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.statistical.model.StatisticalDetailViewModel;

public interface StatisticalDetailView extends BaseView {
    void getStatisticalDetailSuccess(StatisticalDetailViewModel model);

    void changeListData(StatisticalDetailViewModel model);

    void loadFailed(String message);
}
