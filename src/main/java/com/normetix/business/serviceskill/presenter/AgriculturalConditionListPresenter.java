/*
 * Pages through an expert's agricultural situation list ten items at a time. pageNumber is state
 * shared between calls: each successful response advances it, and reloadAgriculturalConditionList
 * resets it to 1 before fetching again. A new request should start only after the previous one has
 * answered, or pages can be repeated or skipped.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.AgriculturalConditionListView;

import javax.inject.Inject;

import timber.log.Timber;

public class AgriculturalConditionListPresenter extends BasePresenter<ServiceSkillInteractor, AgriculturalConditionListView> {
    @Inject
    public AgriculturalConditionListPresenter() {
    }

    private int pageNumber = 1;
    private final int pageSize = 10;


    public void getAgriculturalConditionList(int expertId) {
        interactor.getAgriculturalConditionList(pageNumber, pageSize, expertId)
                .subscribe(
                        serviceList -> {
                            if (serviceList.size() > 0) {
                                view.getServiceLogSuccess(serviceList);
                            } else {
                                view.noMoreData();
                            }
                            // The counter advances even on an empty page, so another call after
                            // noMoreData asks for the next page again. A failed request leaves the
                            // counter unchanged, so the same page is retried.
                            pageNumber++;
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }

    public void reloadAgriculturalConditionList(int expertId) {
        pageNumber = 1;
        getAgriculturalConditionList(expertId);
    }
}
