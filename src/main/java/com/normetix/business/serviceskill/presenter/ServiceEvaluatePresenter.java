/*
 * Pages through service logs for an expert and a user, ten per page. pageNumber is kept between
 * calls and advanced after each answer. reloadLogs sets it back to 1 before fetching, which
 * restarts the list.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.ServiceEvaluateListView;

import javax.inject.Inject;

import timber.log.Timber;

public class ServiceEvaluatePresenter extends BasePresenter<ServiceSkillInteractor, ServiceEvaluateListView>{
    @Inject
    public ServiceEvaluatePresenter() {
    }

    private int pageNumber = 1;
    private final int pageSize = 10;

    public void getServiceLogs(int expertId, int userId) {
        // The interactor receives pageSize before pageNumber here, the opposite order from
        // getAgriculturalConditionList.
        interactor.getServiceLogList(expertId, pageSize, pageNumber, userId)
                .subscribe(
                        serviceList -> {
                            // The counter advances before the list is checked, so it moves on for
                            // empty or null pages too. Only a stream error leaves it unchanged. A
                            // null list is treated like an empty one and reported as noMoreData.
                            pageNumber++;
                            if (serviceList != null && serviceList.size() > 0) {
                                view.getServiceLogSuccess(serviceList);
                            } else {
                                view.noMoreData();
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }

    public void reloadLogs(int expertId, int userId) {
        pageNumber = 1;
        getServiceLogs(expertId, userId);
    }
}
