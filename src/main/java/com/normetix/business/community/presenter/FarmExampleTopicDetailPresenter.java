/*
 * Loads one subject's details and, for logged-in users, its favourite status before showing it.
 * The status lookup for that single topic runs only after the subject query succeeds. Each call to
 * queryTopicInfo ends in exactly one loadTopicInfo call on the view.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.SNSTopicItemViewModel;
import com.normetix.business.community.view.farmexample.FarmExampleTopicDetailView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import javax.inject.Inject;

public class FarmExampleTopicDetailPresenter extends BasePresenter<CommunityInteractor, FarmExampleTopicDetailView> {
    @Inject
    public FarmExampleTopicDetailPresenter() {
        super();
    }

    public void queryTopicInfo(int topicId) {
        interactor.querySNSSubjectInfo(topicId).subscribe(new Consumer<SNSTopicItemViewModel>() {
            @Override
            public void accept(SNSTopicItemViewModel snsTopicItemViewModel) throws Exception {
                if (userInfoModel.isGuest()) {
                    view.loadTopicInfo(snsTopicItemViewModel);
                } else {
                    // The status list holds one entry for the single requested id, and a value of
                    // 1 marks the subject as subscribed.
                    interactor.userFavoriteSubjectStatus(userInfoModel.getUserId(), Arrays.asList(topicId)).subscribe(integerList -> {
                        if (integerList.get(0) == 1) {
                            snsTopicItemViewModel.hasSubscribed = true;
                        } else {
                            snsTopicItemViewModel.hasSubscribed = false;
                        }
                        view.loadTopicInfo(snsTopicItemViewModel);
                    }, throwable -> {
                        // If the status lookup fails, the topic is still shown, with hasSubscribed
                        // left as the subject query returned it.
                        view.loadTopicInfo(snsTopicItemViewModel);
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // If the subject query fails, null is passed, so loadTopicInfo must handle a null
                // topic.
                view.loadTopicInfo(null);
            }
        });
    }
}
