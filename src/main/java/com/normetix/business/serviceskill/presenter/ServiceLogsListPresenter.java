/*
 * Pages through service logs for an expert and a group, ten per page. pageNumber is carried
 * between calls and reset to 1 by reloadLogs. The view is told there is no more data either when a
 * page is empty or when it is shorter than pageSize.
 */
package com.normetix.business.serviceskill.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.serviceskill.interactor.ServiceSkillInteractor;
import com.normetix.business.serviceskill.view.ServiceLogsListView;

import javax.inject.Inject;

import timber.log.Timber;

public class ServiceLogsListPresenter extends BasePresenter<ServiceSkillInteractor, ServiceLogsListView> {
    @Inject
    public ServiceLogsListPresenter() {
    }

    private int pageNumber = 1;
    private final int pageSize = 10;

    public void getServiceLogs(int expertId, int groupId) {

        interactor.getServiceLogList(expertId, pageSize, pageNumber, groupId)
                .subscribe(
                        serviceList -> {
                            // The counter advances before the result is inspected, so empty and
                            // null pages move it on too. Only a stream error leaves it unchanged.
                            pageNumber++;
                            if (serviceList != null && serviceList.size() > 0) {
                                view.getServiceLogSuccess(serviceList);
                            } else {
                                view.noMoreData();
                            }
                            // A non-empty page shorter than pageSize also ends paging, after its
                            // items are delivered. For example, 7 items give getServiceLogSuccess
                            // and then noMoreData, while 10 items give only getServiceLogSuccess.
                            if (serviceList != null && serviceList.size() > 0 && serviceList.size() < pageSize) {
                                view.noMoreData();
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            view.receiveError(throwable.getMessage());
                        }
                );
    }

    public void reloadLogs(int expertId, int groupId) {
        pageNumber = 1;
        getServiceLogs(expertId, groupId);
    }
}
