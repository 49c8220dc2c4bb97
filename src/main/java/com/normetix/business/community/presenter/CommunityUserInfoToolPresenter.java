/*
 * Builds one user profile model from several interactor queries and hands it, or an error message,
 * to a CommunityUserInfoContract callback. It is a plain class that receives its interactor
 * through the constructor, and it reads the signed-in user from the app component. Guests get
 * profile, special column and expert data; signed-in users also learn whether they follow the
 * shown user. getUserId looks up a special column by its id and passes the column model to the
 * contract.
 */
package com.normetix.business.community.presenter;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.SpecialColumnViewModel;
import com.normetix.business.community.tool.CommunityUserInfoContract;
import com.normetix.business.user.model.ExpertInfoModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CommunityUserInfoToolPresenter {

    /**
     * Set once by the constructor and shared by both query methods.
     */
    CommunityInteractor interactor;

    public CommunityUserInfoToolPresenter(CommunityInteractor interactor) {
        this.interactor = interactor;
    }

    /**
     * Observable.zip waits for one emission from each query and combines them in order; if any
     * query errors, the combined stream errors and the contract receives resposeError instead of a
     * partial model.
     */
    public void loadUserDetailInfo(int userId, CommunityUserInfoContract contract) {
        Observable<CommunityUserDetailViewModel> userInfoQuery = interactor
                .userInfoQuery(userId);
        Observable<ExpertInfoModel> expertInfoQuery = interactor
                .getExpertInfo(userId);
        Observable<SpecialColumnViewModel> specialColumnInfo = interactor.getSpecialColumnInfo(userId, 0);
        Observable<CommunityUserDetailViewModel> detailObservable;
        // A guest has no user id to check follow status with, so the follow query is left out of
        // the zip.
        if (NormetixApp.getAppComponent().getUserInfo().isGuest()) {
            detailObservable = Observable.zip(userInfoQuery, specialColumnInfo, expertInfoQuery, (CommunityUserDetailViewModel detailModel, SpecialColumnViewModel specialColumnViewModel,ExpertInfoModel expertInfoModel) -> {
                detailModel.specialColumnViewModel=specialColumnViewModel;
                // Expert and group membership come from non-zero ids: an expertId of 0 leaves
                // isExpert false, while 42 sets it true.
                detailModel.isExpert=expertInfoModel.expertId!=0;
                detailModel.belongToGroup=expertInfoModel.groupId!=0;
              return detailModel;
            });
        } else {
            // The status query takes a list; with a single id in it, the first entry of the result
            // is this user's status.
            List<Integer> userIdList = new ArrayList<>();
            userIdList.add(userId);
            detailObservable = Observable.zip(userInfoQuery, interactor.userSubscribeStatus(NormetixApp.getAppComponent().getUserInfo().getUserId(), userIdList), specialColumnInfo, expertInfoQuery, (CommunityUserDetailViewModel detailModel, List<Integer> relationList, SpecialColumnViewModel specialColumnViewModel,ExpertInfoModel expertInfoModel) -> {
                // Only a status of 1 counts as following; any other value, such as 0, leaves
                // hasFollowed false.
                detailModel.hasFollowed = relationList.get(0) == 1;
                detailModel.specialColumnViewModel= specialColumnViewModel;
                detailModel.isExpert=expertInfoModel.expertId!=0;
                detailModel.belongToGroup=expertInfoModel.groupId!=0;
                return detailModel;
            });
        }
        detailObservable.subscribe(new Consumer<CommunityUserDetailViewModel>() {
            @Override
            public void accept(CommunityUserDetailViewModel userDetailViewModel) throws Exception {
                contract.showUserInfo(userDetailViewModel);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                contract.resposeError(throwable.getMessage());
            }
        });
    }

    /**
     * Queries the column by columnId with 0 as the user id and passes the whole column model, not
     * a bare id, to contract.getUserId.
     */
    public void getUserId(int columnId, CommunityUserInfoContract contract) {
        interactor.getSpecialColumnInfo(0, columnId)
                .subscribe(new Consumer<SpecialColumnViewModel>() {
                    @Override
                    public void accept(SpecialColumnViewModel viewModel) throws Exception {
                        contract.getUserId(viewModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        contract.resposeError(throwable.getMessage());
                    }
                });
    }
}
