/*
 * What the presenter reports to the company region main screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.companyregion.view;

import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.base.view.BaseView;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.List;

public interface CompanyRegionMainView extends BaseView {
    void showCompanyTab(List<SimpleKeyValueModel> simpleKeyValueModels);

    void showRecommendSubject(List<CommonGridItem> commonGridItemList);
}
