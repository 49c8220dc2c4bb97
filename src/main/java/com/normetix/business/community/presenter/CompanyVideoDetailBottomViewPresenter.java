/*
 * Posts comments from a video detail bottom view and passes the created comment, or an error
 * message, to the view. A general comment on a related item goes through the community interactor.
 * A comment on a dynamic goes through a CourseInteractor obtained with getAnotherInteractor, and
 * is skipped when none is available.
 */
package com.normetix.business.community.presenter;

import android.text.TextUtils;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.view.forngonline.CompanyVideoDetailBottomView;
import com.normetix.business.course.interactor.CourseInteractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;
import javax.inject.Inject;

public class CompanyVideoDetailBottomViewPresenter extends BasePresenter<CommunityInteractor, CompanyVideoDetailBottomView> {

    @Inject

    public CompanyVideoDetailBottomViewPresenter() {

    }

    public void addComment(String relationId,String content,int parentId,String relationType,String pagePath,String extraPicture) {
        // TextUtils.isEmpty treats null and empty alike, so a comment without a picture sends an
        // empty file list.
        List<String> fileList=new ArrayList<>();
        if (!TextUtils.isEmpty(extraPicture)){
            fileList.add(extraPicture);
        }
        // Posts as the signed-in user; the fixed middle arguments are the same for every comment,
        // and only ids, content, type, path and files vary.
        interactor.postAdd(relationId,parentId,userInfoModel.getUserId(),content,0,"PUBLIC","",relationType,pagePath,fileList)
                .subscribe(viewModel -> view.postComment(viewModel), throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });

    }

    public void addDynamicComment(String dynamicsId, String content, String extraPicture) {
        // imageList is empty when no picture is given, otherwise it holds exactly one entry.
        List<String>extraPictureList=new ArrayList<>();
        if (!TextUtils.isEmpty(extraPicture)){
            extraPictureList.add(extraPicture);
        }
        Map<String,Object> requestParams=new HashMap<>();
        requestParams.put("dynamicsId",dynamicsId);
        requestParams.put("userId",userInfoModel.getUserId());
        requestParams.put("content",content);
        requestParams.put("imageList",extraPictureList);
        CourseInteractor courseInteractor=getAnotherInteractor(CourseInteractor.class);
        // Without a CourseInteractor nothing is sent and the view gets no callback at all.
        if (courseInteractor!=null){
            courseInteractor.dynamicCommentAdd(requestParams)
                    .subscribe(viewModel -> view.postComment(viewModel), throwable -> {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getLocalizedMessage());
                    });
        }
    }
}
