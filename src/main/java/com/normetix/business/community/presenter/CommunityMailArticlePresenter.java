/*
 * Pages through four kinds of mailbox messages for the current user (comments, likes, mentions and
 * questions asked of the user) and clears a mailbox by thread type. All four loaders share one
 * pageNumber and a page size of 8, so one presenter instance should serve a single list at a time.
 * Each reload method resets the page to 1 before loading, and each load method asks for the next
 * page. Every loader applies the same end-of-list rule and reports errors through
 * receiveDataError.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.CommunityMailArticleView;
import com.normetix.common.utils.Utility;

import java.util.HashMap;

import timber.log.Timber;
import javax.inject.Inject;

public class CommunityMailArticlePresenter extends BasePresenter<CommunityInteractor, CommunityMailArticleView> {
    @Inject
    public CommunityMailArticlePresenter() {
    }


    /**
     * Next page to request; shared by every loader and advanced only after a successful reply.
     */
    private int pageNumber = 1;
    private final int pageSize = 8;

    public void loadCommentMailList() {
        interactor.commentMessageList(pageNumber, pageSize, userInfoModel.getUserId()).subscribe(communityCommentModelList -> {
            // An empty or missing list skips receiveData and only signals the end; a short page,
            // e.g. 5 items against pageSize 8, is shown and then also signals the end.
            if (Utility.listHasElement(communityCommentModelList)) {
                view.receiveData(communityCommentModelList);

                if (communityCommentModelList.size() < pageSize) {
                    view.noMoreData();
                }
            } else {
                view.noMoreData();
            }
            // Advanced even when the page came back empty; a failed request leaves it unchanged,
            // so the same page is asked for again on the next call.
            pageNumber++;
        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getMessage());
        });
    }

    public void reloadCommentMailList(){
        pageNumber = 1;
        loadCommentMailList();
    }

    public void loadClickLikeMailList() {
        interactor.clickLikeMessageList(pageNumber, pageSize, userInfoModel.getUserId()).subscribe(messageModelList -> {

            if (Utility.listHasElement(messageModelList)) {
                view.receiveData(messageModelList);

                if (messageModelList.size() < pageSize) {
                    view.noMoreData();
                }
            } else {
                view.noMoreData();
            }
            pageNumber++;

        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getMessage());
        });
    }

    public void reloadClickLikeMailList(){
        pageNumber = 1;
        loadClickLikeMailList();
    }


    public void loadMentionMailList() {
        interactor.userMentionMessageList(pageNumber, pageSize, userInfoModel.getUserId()).subscribe(messageModelList -> {
            if (Utility.listHasElement(messageModelList)) {
                view.receiveData(messageModelList);

                if (messageModelList.size() < pageSize) {
                    view.noMoreData();
                }
            } else {
                view.noMoreData();
            }
            pageNumber++;

        }, throwable -> {
            Timber.e(throwable);
            view.receiveDataError(throwable.getMessage());
        });
    }

    public void reloadMentionMailList(){
        pageNumber = 1;
        loadMentionMailList();
    }

    public void loadAskMeMailList() {
        // This endpoint takes a parameter map instead of positional arguments, carrying the same
        // page number, page size and user id as the other loaders.
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNumber);
        param.put("pageSize", pageSize);
        param.put("userId", userInfoModel.getUserId());

        interactor.getQuestionMessageList(param)
                .subscribe(messageModelList -> {

                    if (Utility.listHasElement(messageModelList)) {
                        view.receiveData(messageModelList);

                        if (messageModelList.size() < pageSize) {
                            view.noMoreData();
                        }
                    } else {
                        view.noMoreData();
                    }
                    pageNumber++;

                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }

    public void reloadAskMeMailList(){
        pageNumber = 1;
        loadAskMeMailList();
    }

    /**
     * Failures go to clearBoxFail rather than receiveDataError, and pageNumber is left untouched.
     */
    public void clearMailBox(String threadType){
        interactor.pigeonMessageBoxClear(userInfoModel.getUserId(),threadType).subscribe(simpleViewModel -> {
           view.clearBoxSuccess();
        }, throwable -> {
            Timber.e(throwable);
            view.clearBoxFail(throwable.getMessage());
        });
    }
}
