/*
 * Loads a topic's detail, then the like status of its posts, and sends favorite requests for the
 * topic. The detail is shown first; like statuses are fetched afterwards and pushed to the view as
 * a separate update.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.CommunitySpecialDetailViewModel;
import com.normetix.business.community.view.CommunitySpecialDetailView;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunitySpecialDetailPresenter extends BasePresenter<CommunityInteractor, CommunitySpecialDetailView> {
    @Inject
    public CommunitySpecialDetailPresenter() {
    }


    /**
     * The detail is shown before like statuses are requested, so the view first renders without
     * like flags.
     */
    public void loadDetailInfo(int subjectId) {
        interactor.loadTopicDetailInfo(subjectId, userInfoModel.getUserId()).subscribe(viewModel ->
            {
                view.receiveData(viewModel);
                loadArticleLikeStatus(viewModel.postList);
            },
                throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Returns early on an empty or null list; otherwise builds article ids in post order and maps
     * each id to the status at the same index, e.g. ids [7, 9] with statuses [1, 0] give {7=1,
     * 9=0}.
     */
    private void loadArticleLikeStatus(List<CommunityArticleRecyclerViewModel> postList) {
        if (!Utility.listHasElement(postList)) {
            return;
        }
        final List articleIdList = new ArrayList<>();
        for (CommunityArticleRecyclerViewModel item : postList) {
            articleIdList.add(item.articleId);
        }
        interactor.threadLikeStatus(userInfoModel.getUserId(), articleIdList).subscribe(statusList -> {
            HashMap map = new HashMap<>();
            for (int i = 0; i < statusList.size(); i++) {
                map.put(articleIdList.get(i), statusList.get(i));
            }
            view.updateLikeStatus(map);
        }, throwable -> Timber.e(throwable));

    }

    /**
     * Both outcomes reach favoriteResult: on error a SimpleViewModel with isSuccess false and the
     * exception message is built, so the view handles a single callback.
     */
    public void favoriteTopic(final int subjectId, String sessionKey, int collectType) {
        interactor.userFavoriteTopic(subjectId, sessionKey, collectType).subscribe(new Consumer<SimpleViewModel>() {
            @Override
            public void accept(SimpleViewModel result) throws Exception {
                view.favoriteResult(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                SimpleViewModel result = new SimpleViewModel();
                result.isSuccess = false;
                result.message = throwable.getMessage();
                view.favoriteResult(result);
            }
        });
    }
}
