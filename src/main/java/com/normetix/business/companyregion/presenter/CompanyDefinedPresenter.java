/*
 * Loads a company forum page and single thread details for CompanyDefinedView, forwarding each
 * result or error message to the view. Both requests are subscribed here, and both failure paths
 * end in view.getListFailed, so one handler covers list and thread errors alike. threadQuery
 * borrows the community interactor through getAnotherInteractor.
 */
package com.normetix.business.companyregion.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.companyregion.interactor.CompanyRegionInteractor;
import com.normetix.business.companyregion.model.CompanyForumModel;
import com.normetix.business.companyregion.view.CompanyDefinedView;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import timber.log.Timber;

public class CompanyDefinedPresenter extends BasePresenter<CompanyRegionInteractor, CompanyDefinedView> {
    @Inject
    public CompanyDefinedPresenter() {
    }


    public void loadActivityList(String forumId, int userId) {
        interactor.getCompanyForumList(forumId, userId).subscribe(new Consumer<CompanyForumModel>() {
            @Override
            public void accept(CompanyForumModel companyForumModel) throws Exception {
                view.getForumListSuccess(companyForumModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                // The view receives only the throwable's message, which can be null for exceptions
                // created without one.
                view.getListFailed(throwable.getMessage());
            }
        });
    }

    public void threadQuery(String id){
        CommunityInteractor communityInteractor=getAnotherInteractor(CommunityInteractor.class);
        // When no community interactor is available, the method returns without any view callback.
        if (communityInteractor!=null){
            communityInteractor.threadDetail(id)
                    .subscribe((ArticleDetailViewModel articleDetailModel) -> {
                        view.threadQuerySuccess(articleDetailModel);
                    }, throwable -> {
                        Timber.e(throwable.getLocalizedMessage());
                        view.getListFailed(throwable.getLocalizedMessage());
                    });
        }
    }
}
