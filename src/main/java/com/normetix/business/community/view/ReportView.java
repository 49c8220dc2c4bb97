/*
 * What the presenter reports to the report screen (implemented by ReportActivity).
 */
package com.normetix.business.community.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.ReportCategoriedItemViewModel;

import java.util.List;

public interface ReportView extends BaseView {
    void getReportCategoriesSuccess(List<ReportCategoriedItemViewModel> list);

    void reportSuccess();

    void failed(String errorMessage);
}
