/*
 * Fetches one subject's detail and, for a signed-in user, marks whether that user has subscribed
 * to it before handing it to the view. The detail request runs first, and only its success
 * triggers the status request; every outcome ends in a loadTopicInfo call.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.view.SNSTopicDetailView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class SNSTopicInfoPresenter extends BasePresenter<CommunityInteractor, SNSTopicDetailView> {
    @Inject
    public SNSTopicInfoPresenter() {
    }


    public void queryTopicInfo(final int subjectId) {
        interactor.querySNSSubjectInfo(subjectId).subscribe(new Consumer<SNSTopicItemViewModel>() {
            @Override
            public void accept(final SNSTopicItemViewModel snsTopicItemViewModel) throws Exception {
                // Guests skip the status request, so hasSubscribed keeps whatever value the detail
                // model already holds.
                if (userInfoModel.isGuest()) {
                    view.loadTopicInfo(snsTopicItemViewModel);
                } else {
                    List<Integer> subjectIds = new ArrayList<>();
                    subjectIds.add(subjectId);
                    interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), subjectIds).subscribe(new Consumer<List<Integer>>() {
                        @Override
                        public void accept(List<Integer> integers) throws Exception {

                            // The status request is sent with this single id, so only the first
                            // entry is read; a value of 1 means subscribed, and any other value
                            // means not subscribed.
                            snsTopicItemViewModel.hasSubscribed = integers.get(0) == 1;
                            view.loadTopicInfo(snsTopicItemViewModel);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed status lookup still shows the topic, with the subscribed
                            // flag left unchanged.
                            view.loadTopicInfo(snsTopicItemViewModel);
                        }
                    });
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Null tells the view that the detail itself could not be loaded.
                view.loadTopicInfo(null);
            }
        });
    }

}
