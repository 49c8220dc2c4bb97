/*
 * Loads the users of an administrator's area page by page: new today, online today or all.
 */
package com.normetix.business.statistical.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.base.view.BaseDataView;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.model.LearnerViewModel;

import java.util.List;

import javax.inject.Inject;

public class LearnerListPresenter extends BasePresenter<StatisticalInteractor, BaseDataView<List<LearnerViewModel>>> {
    private static final int PAGE_SIZE = 20;

    @Inject
    public LearnerListPresenter() {
    }

    /**
     * The user id is the logged-in administrator's; type and pageNum pass through to the
     * interactor unchanged.
     */
    public void loadLearners(String type, int pageNum) {
        interactor.loadLearnerList(userInfoModel.getUserId(), type, pageNum).subscribe(list -> {
            view.receiveData(list);
            // A short page ends the list. A full page of 20 rows leaves loading open, while 7 rows
            // are shown and then noMoreData is called. If the total is an exact multiple of 20,
            // the next request returns 0 rows, which also ends it.
            if (list.size() < PAGE_SIZE) {
                view.noMoreData();
            }
        }, throwable -> view.receiveDataError(throwable.getMessage()));
    }
}
