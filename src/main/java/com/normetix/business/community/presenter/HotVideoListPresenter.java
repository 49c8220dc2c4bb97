/*
 * Presenter that loads one page at a time of approved video threads of types 11 and 51 for
 * HotVideoListView, and treats a short reply as the last page.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.model.ThreadListRequestModel;
import com.normetix.business.community.view.forngonline.HotVideoListView;
import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class HotVideoListPresenter extends BasePresenter<CommunityInteractor, HotVideoListView> {
    @Inject
    public HotVideoListPresenter() {
    }

    /**
     * Matches the requested page size, so a reply of 4 videos is shown and then noMoreData is
     * called.
     */
    private final int pageSize = 10;

    public void loadHotVideoList(int pageNum) {
        ThreadListRequestModel requestModel = new ThreadListRequestModel();
        requestModel.pageNum = pageNum;
        requestModel.pageSize = 10;
        requestModel.isVideo = 1;
        requestModel.auditStatus = "APPROVED";
        requestModel.threadTypes = "11,51";
        interactor.loadThreadList(requestModel)
                .subscribe(viewModel -> {
                    List<IInfomationItem> resultList = new ArrayList<>();

                    if (Utility.listHasElement(viewModel)) {
                        resultList.addAll(viewModel);
                        view.receiveData(resultList);
                        if (resultList.size() < pageSize) {
                            //不足一页，说明没有更多页数据了
                            view.noMoreData();
                        }
                    } else {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    // The view gets a fixed localized failure message from resources rather than
                    // the error text, which is only logged.
                    view.receiveDataError(currentContext().getString(R.string.toast_load_list_failed));
                });
    }
}
