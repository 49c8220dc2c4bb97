/*
 * What the presenter reports to the company detail info screen.
 */
package com.normetix.business.companyregion.view;

import com.normetix.base.view.BaseView;

public interface CompanyDetailInfoView extends BaseView {
}
