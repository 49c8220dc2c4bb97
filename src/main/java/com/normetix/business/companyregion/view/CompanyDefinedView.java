/*
 * What the presenter reports to the company defined screen (implemented by CompanyDefinedActivity).
 */
package com.normetix.business.companyregion.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.companyregion.model.CompanyForumModel;

public interface CompanyDefinedView extends BaseView {
    void getForumListSuccess(CompanyForumModel companyForumModel);

    void threadQuerySuccess(ArticleDetailViewModel detailViewModel);

    void getListFailed(String errorMessage);
}
