/*
 * Publishes a post and loads the user's special column info. A post model whose postType is 888 is
 * sent as a classroom dynamic through CourseInteractor, using a field map built by hand. Any other
 * post goes through the community interactor's threadAdd. Both paths turn the server's isSuccess
 * and message into postSuccess or postFailed.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.view.PostArticleView;
import com.normetix.business.course.interactor.CourseInteractor;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import timber.log.Timber;
import javax.inject.Inject;

public class PostArticlePresenter extends BasePresenter<CommunityInteractor, PostArticleView> {
    @Inject
    public PostArticlePresenter() {
    }


    public void postArticle(CommunityArticlePostViewModel model) {
        // 从课堂动态中穿进来的发动态 单独处理
        if (model.postType == 888) {
            postClassDynamic(model);
        } else {
            interactor.threadAdd(model).subscribe(new Consumer<SimpleViewModel>() {
                @Override
                public void accept(SimpleViewModel simpleViewModel) throws Exception {
                    // A reply with isSuccess false counts as a failure and carries the server's
                    // message; transport errors are handled separately below.
                    if (simpleViewModel.isSuccess) {
                        view.postSuccess(simpleViewModel.message);
                    } else {
                        view.postFailed(simpleViewModel.message);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Timber.e(throwable);
                    view.postFailed(throwable.getMessage());
                }
            });
        }
    }

    /**
     * @param model 需要为model中classroomId 赋值
     */
    private void postClassDynamic(CommunityArticlePostViewModel model) {
        //手动组装数据

        HashMap<String, Object> dataMap = new HashMap<>();
        // These keys are the field names sent to postClassDynamic. The user id comes from
        // model.userID, not from the signed-in user.
        dataMap.put("classroomId", model.classroomId);
        dataMap.put("userId", model.userID);
        dataMap.put("title", model.title);
        dataMap.put("content", model.content);
        dataMap.put("imageList", model.threadImgList);
        dataMap.put("province", model.province);
        dataMap.put("city", model.city);
        dataMap.put("region", model.region);
        dataMap.put("industryId", model.threadIndustry);
        // If no CourseInteractor is returned, nothing is sent and the view gets no callback at
        // all.
        CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
        if (courseInteractor != null) {
            courseInteractor.postClassDynamic(dataMap)
                    .subscribe(data -> {
                        if (data.isSuccess) {
                            view.postSuccess(data.message);
                        } else {
                            view.postFailed(data.message);
                        }
                    }, throwable -> {
                        Timber.e(throwable.getLocalizedMessage());
                        // A transport error shows a fixed localized string instead of the
                        // throwable's text, unlike the threadAdd path.
                        view.postFailed(currentContext().getResources().getString(R.string.toast_post_failed));
                    });
        }
    }


    /**
     * isRequest and isVisitor are forwarded unchanged; the result and error text go to the view's
     * special-column callbacks.
     */
    public void getUserSpecialColumnInfo(int isRequest, int isVisitor) {
        interactor.getSpecialColumnInfo(isRequest, isVisitor).subscribe(new Consumer<SpecialColumnViewModel>() {
            @Override
            public void accept(SpecialColumnViewModel specialColumnViewModel) throws Exception {
                view.getSpecialColunmnSuccess(specialColumnViewModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.getSpecialColunmnFailure(throwable.getMessage());
            }
        });
    }
}
