/*
 * Posts a comment on an article and reposts an article for the current user, sending each outcome
 * to the view; failures are logged and their message passed to receiveDataError.
 */
package com.normetix.business.community.presenter;

import android.text.TextUtils;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.view.CommunityPostCommentView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityPostCommentPresenter extends BasePresenter<CommunityInteractor, CommunityPostCommentView> {

    @Inject

    public CommunityPostCommentPresenter() {
    }

    public void addComment(String relevantArticleID, String content, int postType, String relevantPostID, String audioURL) {
        // The audio URL travels in the list given as the last postAdd argument and is added only
        // when it is neither null nor empty, so a text-only comment sends an empty list.
        List<String> imageList = new ArrayList<>();
        if (!TextUtils.isEmpty(audioURL)) {
            imageList.add(audioURL);
        }

        interactor.postAdd(relevantArticleID, postType, userInfoModel.getUserId(), content, 0, "PUBLIC", "", relevantPostID, "", imageList)
                .subscribe(communityPostViewModel -> {
                    view.postComment(communityPostViewModel);
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Builds the repost as a new thread pointing at the original article, stamped with the
     * device's current time in milliseconds and the current user's id.
     */
    public void transmitArticle(String articleID, String content) {
        CommunityArticlePostViewModel viewModel = new CommunityArticlePostViewModel();
        viewModel.relevantArticleID = articleID;
        viewModel.content = content;
        viewModel.postType = 21;
        viewModel.postMode = 21;
        viewModel.publishTime = System.currentTimeMillis();
        viewModel.userID = userInfoModel.getUserId();


        interactor.threadAdd(viewModel).subscribe(threadIDViewModel -> {
            view.transmitArticle(threadIDViewModel);
        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getMessage());
        });
    }
}
