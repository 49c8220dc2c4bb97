/*
 * Supplies the study screen with two independent pieces of data for the current user: the total
 * learning time taken from the course user info, and the farmer profile. Each is delivered to its
 * own view callback.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.MyStudyViewModel;
import com.normetix.business.user.view.MyStudyView;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import javax.inject.Inject;

public class MyStudyPresenter extends BasePresenter<UserInteractor, MyStudyView> {

    @Inject
    public MyStudyPresenter() {
    }

    /**
     * Uses class id 0 and copies only totalStudyDuration into a fresh MyStudyViewModel. Errors go
     * only to the log.
     */
    public void getTotalLearningTime() {
        interactor.courseUserInfo(userInfoModel.getUserId() + "", 0).subscribe(new Consumer<CourseUserViewModel>() {
            @Override
            public void accept(CourseUserViewModel courseUserViewModel) {
                MyStudyViewModel myStudyViewModel = new MyStudyViewModel();
                myStudyViewModel.userLearningTotalTime = courseUserViewModel.totalStudyDuration;
                view.showUserLearningTime(myStudyViewModel);
            }
        }, Timber::e);

    }

    /**
     * Passes the farmer profile straight to the view. Errors go only to the log.
     */
    public void loadFarmerProfile() {
        interactor.getFarmerProfile(userInfoModel.getUserId())
                .subscribe((FarmerProfileViewModel farmerProfileViewModel) -> {
                    view.receivedFarmerProfile(farmerProfileViewModel);
                }, Timber::e);
    }

}
