/*
 * Loads a topic's pictures page by page, 20 at a time, and tells the view when no more pages
 * remain.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunitySpecialPictureView;
import com.normetix.common.utils.Utility;

import java.util.List;
import javax.inject.Inject;

public class CommunitySpecialImagePresenter extends BasePresenter<CommunityInteractor, CommunitySpecialPictureView> {
    @Inject
    public CommunitySpecialImagePresenter() {
    }


    private final int pageSize = 20;

    public void loadTopicImage(int subjectId, int pageNum) {
        interactor.loadSpecialPictureList(subjectId, pageNum, pageSize).subscribe(viewModel -> {
                    // An empty or null page only signals noMoreData; a non-empty page shorter than
                    // 20, e.g. 7 items, is shown and then also ends paging.
                    if (Utility.listHasElement(viewModel)) {
                        view.receiveData(viewModel);
                        if (viewModel.size() < pageSize) {
                            view.noMoreData();
                        }
                    } else {
                        view.noMoreData();
                    }
                },
                throwable -> {
                    // Failures go straight to receiveDataError without being logged.
                    view.receiveDataError(throwable.getMessage());
                });
    }
}
