/*
 * Loads user lists for the farm-example user search and follow screens, all in pages of 12. The
 * recommendation, search and follow loaders each fetch a list and pass it to
 * configReceivedUserList. That method sets whether expert info is shown, looks up the current
 * user's follow status for every user, and then gives the list to the view. On the first follow
 * page, up to five users from the local user-time records are fetched alongside the
 * recommendations and shown separately.
 */
package com.normetix.business.community.presenter;

import android.util.Pair;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.interactor.CommunityInteractor;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.community.view.farmexample.FarmExampleUserSearchView;
import com.normetix.common.utils.Utility;
import com.normetix.dbutil.CommunityUserDBFactory;
import com.normetix.dbutil.model.CommunityUserDBModel;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import javax.inject.Inject;

public class FarmExampleUserSearchPresenter extends BasePresenter<CommunityInteractor, FarmExampleUserSearchView> {
    /**
     * A received list shorter than 12 is treated as the last page.
     */
    private final int pageSize = 12;
    @Inject
    public FarmExampleUserSearchPresenter() {
        super();
    }

    public void loadRecommendExpertData(int pageNum) {
        RecomendInfoListRequestModel requestModel = new RecomendInfoListRequestModel();
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.recommendType = "EXPERT";
        // Only the three listed app types set the country to EN, and all others send no country.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING) || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI) || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)) {
            requestModel.country = "EN";
        }
        interactor.loadRecommendCommunityUserList(requestModel, pageNum, pageSize).subscribe(new Consumer<List<CommunityUserDetailViewModel>>() {
            @Override
            public void accept(List<CommunityUserDetailViewModel> userList) throws Exception {
                // new ArrayList<>(userList) widens the detail-model list to
                // CommunityUserViewModel, the type configReceivedUserList takes. Recommended
                // experts are shown here without expert info.
                configReceivedUserList(false, new ArrayList<>(userList));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveDataError(throwable.getMessage());
            }
        });
    }

    public void searchUser(String content, int pageNum) {
        // The search content is passed with the page, and this path always shows users without
        // expert info.
        interactor.userList(pageSize, pageNum, content, "", "", null).subscribe(new Consumer<List<CommunityUserViewModel>>() {
            @Override
            public void accept(List<CommunityUserViewModel> userList) throws Exception {
                configReceivedUserList(false, userList);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveDataError(throwable.getMessage());
            }
        });
    }

    /**
     * Follow statuses are written back by index, with status i going to user i, so users must be
     * in the order the view will show them.
     */
    private void configReceivedUserList(boolean isShowExpertInfo, List<CommunityUserViewModel> receivedUserList) {
        if (Utility.listHasElement(receivedUserList)) {
            List<Integer> userIdList = new ArrayList<>();
            for (CommunityUserViewModel viewModel : receivedUserList) {
                viewModel.isShowExpertInfo = isShowExpertInfo;
                userIdList.add(viewModel.userId);
            }
            interactor.userSubscribeStatus(userInfoModel.getUserId(), userIdList).subscribe(new Consumer<List<Integer>>() {
                @Override
                public void accept(List<Integer> status) throws Exception {
                    // The loop runs over the status list, so the user list must be at least that
                    // long.
                    for (int i=0; i<status.size(); i++) {
                        receivedUserList.get(i).subscribeStatus = status.get(i);
                    }
                    view.receiveData(receivedUserList);
                    if (receivedUserList.size() < pageSize) {
                        view.noMoreData();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // If the status lookup fails, the list is still shown, with subscribeStatus
                    // left as received.
                    view.receiveData(receivedUserList);
                    if (receivedUserList.size() < pageSize) {
                        view.noMoreData();
                    }
                }
            });
        } else {
            // An empty or null list still reaches the view and always ends paging.
            view.receiveData(receivedUserList);
            view.noMoreData();
        }
    }


    /**
     * recomendType 31 adds the default location as a filter and turns on expert info. Any other
     * value asks for experts with no location filter.
     */
    public void loadFollowUser(int recomendType, int pageNum, int countryType) {
        RecomendInfoListRequestModel requestModel = new RecomendInfoListRequestModel();
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.recommendType = "EXPERT";
        if (recomendType == 31)
        {
            LocationModel locationModel = ServerUrlUtil.defaultLocation;
            if (locationModel != null) {
                requestModel.province = locationModel.getProvince().areaName;
                requestModel.city = ServerUrlUtil.defaultLocation.getCity().areaName;
                requestModel.region = ServerUrlUtil.defaultLocation.getCounty().areaName;
            }
        }
        Observable<List<CommunityUserDetailViewModel>> loadUserListObservable = interactor.loadRecommendCommunityUserList(requestModel, pageNum, pageSize);
        // Recent users are fetched only on page 1, and later pages go straight to the
        // recommendation list.
        if (pageNum == 1) {
            List<CommunityUserDBModel> userAtTimeRecordList = CommunityUserDBFactory.getAllUserTimeRecord();
            if (Utility.listHasElement(userAtTimeRecordList)) {
                // 最多取最近的5个用户
                List<Integer> userIdList = new ArrayList<>();
                // Takes the first five records in the order getAllUserTimeRecord returns them. For
                // example, 8 records give the ids at indexes 0 to 4, and 3 records give all three.
                for (int i=0; i<userAtTimeRecordList.size(); i++) {
                    CommunityUserDBModel dbModel = userAtTimeRecordList.get(i);
                    userIdList.add(dbModel.realmGet$userId());
                    if (i == 4) {
                        break;
                    }
                }
                // zip waits for both the recent-user lookup and the recommendation page. A failure
                // in either reports an error and shows neither list.
                Observable.zip(interactor.userList(pageSize, pageNum, "", "", "", userIdList), loadUserListObservable,
                        Pair::new)
                        .subscribe(pair -> {
                            view.showRecentAtUser(pair.first);
                            // An empty recommendation page ends paging without calling
                            // receiveData, although the recent users have already been shown.
                            if (Utility.listHasElement(pair.second)) {
                                configReceivedUserList(recomendType == 31, new ArrayList<>(pair.second));
                            } else {
                                view.noMoreData();
                            }
                        }, throwable -> {
                            Timber.e(throwable);
                            view.receiveDataError(throwable.getMessage());
                        });
            } else {
                // Passing null tells the view there are no recent users to show.
                view.showRecentAtUser(null);
                loadUserSubscriberList(recomendType, loadUserListObservable);
            }
        } else {
            loadUserSubscriberList(recomendType, loadUserListObservable);
        }
    }

    /**
     * Used by later pages and by page 1 when there are no local records. The expert-info flag
     * comes from recomendType the same way as in loadFollowUser.
     */
    private void loadUserSubscriberList(int recomendType, Observable<List<CommunityUserDetailViewModel>> loadUserListObservable) {
        loadUserListObservable.subscribe(new Consumer<List<CommunityUserDetailViewModel>>() {
            @Override
            public void accept(List<CommunityUserDetailViewModel> userList) throws Exception {
                configReceivedUserList(recomendType == 31, new ArrayList<>(userList));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable);
                view.receiveDataError(throwable.getMessage());
            }
        });
    }
}
