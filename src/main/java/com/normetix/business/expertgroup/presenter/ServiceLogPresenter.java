/*
 * Loads service logs for a group page by page and passes them to the view. pageNumber starts at 1
 * and moves forward after every successful reply, so repeated calls fetch later pages. reloadLogs
 * resets the page to 1 and then calls getServiceLogs.
 */
package com.normetix.business.expertgroup.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.expertgroup.interactor.ExpertGroupInteractor;
import com.normetix.business.expertgroup.view.ServiceLogView;

import javax.inject.Inject;

import timber.log.Timber;

public class ServiceLogPresenter extends BasePresenter<ExpertGroupInteractor, ServiceLogView> {
    @Inject
    public ServiceLogPresenter() {
    }


    private final int pageSize = 10;
    private int pageNumber = 1;

    public void getServiceLogs(int groupId,int expertId,int userId) {
        interactor.getServiceLogList(groupId,pageSize,pageNumber,expertId,userId)
                .subscribe(list -> {
                    // Advances even when the page is empty, so the next call asks for the page
                    // after.
                    pageNumber++;
                    if (list != null && list.size() > 0){
                        view.loadServiceLogSuccess(list);
                    } else {
                        view.noMoreData();
                    }
                    // A page of 4 logs is shown and then ends paging.
                    if(list!=null&& list.size() < pageSize){
                        view.noMoreData();
                    }
                }, e -> {
                    Timber.e(e);
                    view.loadFailed(e.getMessage());
                });
    }

    public void reloadLogs(int groupId,int expertId,int userId) {
        pageNumber = 1;
        getServiceLogs(groupId,expertId,userId);
    }

}
