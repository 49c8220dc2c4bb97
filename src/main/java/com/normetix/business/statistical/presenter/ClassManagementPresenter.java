/*
 * Loads the current admin user's class list for one training year, one page at a time. Each page
 * goes to the view, and a page shorter than PAGE_SIZE also signals the end.
 */
package com.normetix.business.statistical.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.view.ClassManagementView;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class ClassManagementPresenter extends BasePresenter<StatisticalInteractor, ClassManagementView> {
    @Inject
    public ClassManagementPresenter() {
    }

    private final static int PAGE_SIZE = 10;

    public void loadData(int pageNum, String trainingYear) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("adminUserId", userInfoModel.getAdminUserId());
        paramsMap.put("trainingYear", trainingYear);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", PAGE_SIZE);
        interactor.loadOrganizationClassList(paramsMap).subscribe(arrayList -> {
            view.receiveData(arrayList);
            // With PAGE_SIZE 10, a page of 7 is the last one. A full final page of 10 leads to one
            // more request, which returns 0 items and then signals the end.
            if (arrayList.size() < PAGE_SIZE) {
                view.noMoreData();
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.receiveDataError(throwable.getLocalizedMessage());
        });

    }


}
