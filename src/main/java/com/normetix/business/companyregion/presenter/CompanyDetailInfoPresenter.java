/*
 * The presenter of a company's page: the page shows the company it was opened with, so it asks
 * nothing of the server itself (following goes through ArticleItemTool).
 */
package com.normetix.business.companyregion.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.companyregion.interactor.CompanyRegionInteractor;
import com.normetix.business.companyregion.view.CompanyDetailInfoView;

import javax.inject.Inject;

public class CompanyDetailInfoPresenter extends BasePresenter<CompanyRegionInteractor, CompanyDetailInfoView> {
    @Inject
    public CompanyDetailInfoPresenter() {
    }
}
