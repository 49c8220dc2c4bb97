/*
 * Publishes an uploaded video as a community thread. postVideoThread fills a post model with the
 * caller's title, location and media URLs, plus the current user id and service language, and
 * submits it through the community interactor. The server's success flag chooses between
 * postVideoSuccess and postVideoFailed with the server message. A request error also goes to
 * postVideoFailed.
 */
package com.normetix.business.shortvideo.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityArticlePostViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractor;
import com.normetix.business.shortvideo.view.VideoUploadView;
import com.normetix.common.utils.language.LanguageUtil;

import javax.inject.Inject;

import timber.log.Timber;

public class VideoUploadPresenter extends BasePresenter<ShortVideoInteractor, VideoUploadView> {

    @Inject
    public VideoUploadPresenter() {
    }

    public void postVideoThread(String title, String province, String city, String region, String videoUrl, String videoImage) {
        CommunityInteractor communityInteractor = getAnotherInteractor(CommunityInteractor.class);
        // Without a community interactor nothing is posted, and the view receives neither
        // callback.
        if (communityInteractor != null) {
            CommunityArticlePostViewModel viewModel = new CommunityArticlePostViewModel();
            // The short-video post type is the value ShortVideoAndCoursePresenter requests as
            // threadType when listing short videos.
            viewModel.postType = ArticleItemTool.TYPE_SHORT_VIDEO;
            viewModel.title = title;
            viewModel.userID = userInfoModel.getUserId();
            viewModel.country = LanguageUtil.getServiceMessageLanguageByCode();
            viewModel.province = province;
            viewModel.city= city;
            viewModel.region = region;
            viewModel.videoUrl = videoUrl;
            viewModel.videoImage = videoImage;

            communityInteractor.threadAdd(viewModel)
                    .subscribe(model -> {
                        if (model.isSuccess) {
                            view.postVideoSuccess();
                        } else {
                            view.postVideoFailed(model.message);
                        }
                    }, err -> {
                        err.printStackTrace();
                        Timber.e(err);
                        view.postVideoFailed(err.getMessage());
                    });
        }

    }
}
