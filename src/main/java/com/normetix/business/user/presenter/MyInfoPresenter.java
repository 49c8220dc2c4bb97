/*
 * Builds the data for the user's own profile screen and hands it to the view. Each public method
 * starts one or more requests on the UserInteractor, or on another interactor from
 * getAnotherInteractor, subscribes, and passes the result to a matching view callback. Failures
 * are usually only logged. The shared userInfoModel supplies the user id and login phone, and
 * loadUserSnsInfo also writes counts back into it. The class list flows in order:
 * getUserNgClassDetailInfo merges two lists in buildUserClassList, loadDeclareUserStatus attaches
 * evaluate status, and then view.getUserNgClissList shows the result. loadDefaultUI only builds
 * fixed grid entries.
 */
package com.normetix.business.user.presenter;

import com.normetix.base.model.UserInfoManager;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.business.user.view.UserInfoView;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

import javax.inject.Inject;

public class MyInfoPresenter extends BasePresenter<UserInteractor, UserInfoView> {
    @Inject
    public MyInfoPresenter() {
    }

    /**
     * Fetches the course-side user info for class id 0 and, in parallel, the admin info looked up
     * by login phone. zip emits one merged model only after both have answered. If either request
     * fails, the error is only logged and the view is not updated. Without a
     * StatisticalInteractor, no request is made at all.
     */
    public void getCourseUserInfo() {
        StatisticalInteractor statisticalInteractor = getAnotherInteractor(StatisticalInteractor.class);
        Observable<CourseUserViewModel> obsUserInfo = interactor.courseUserInfo(userInfoModel.getUserId() + "", 0);
        if (null != statisticalInteractor) {
            Observable
                    .zip(statisticalInteractor.getAdminUserInfo(userInfoModel.getLoginPhone()), obsUserInfo, (userTypeSimpleViewModel, courseUserViewModel) -> {
                        // Copies the admin level, the declared province, city and region, and the
                        // admin id and type onto the course model, so the view receives a single
                        // object.
                        courseUserViewModel.adminUserLevel = userTypeSimpleViewModel.adminUserLevel;
                        courseUserViewModel.declareProvince = userTypeSimpleViewModel.province;
                        courseUserViewModel.declareCity = userTypeSimpleViewModel.city;
                        courseUserViewModel.declareRegion = userTypeSimpleViewModel.region;
                        courseUserViewModel.adminUserId = userTypeSimpleViewModel.adminUserId;
                        courseUserViewModel.adminUserType = userTypeSimpleViewModel.adminUserType;
                        return courseUserViewModel;
                    })
                    .subscribe(userViewModel -> {
                        view.setCourseUserView(userViewModel);
                    }, throwable -> {
                        Timber.e(throwable);
                    });
        }
    }

    /**
     * Writes the subscribed, followed and post counts into the shared userInfoModel and caches it
     * before notifying the view. The callback carries no data, so the new counts reach the screen
     * only through userInfoModel and the cache.
     */
    public void loadUserSnsInfo() {
        interactor.userInfoQuery(userInfoModel.getUserId()).subscribe(snsUserInfoViewModel -> {
            userInfoModel.setSubscribeCount(snsUserInfoViewModel.beSubscribedUserCount);
            userInfoModel.setBeFollowedCount(snsUserInfoViewModel.beFollowedUserCount);
            userInfoModel.setPostArticleCount(snsUserInfoViewModel.threadQuantity);
            UserInfoManager.cacheUserInfo(currentContext(), userInfoModel);
            view.loadUserSnsInfoSuccess();
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
        });
    }

    /**
     * Queries the course info for the given classId and stamps that id onto the result as
     * yunClassId. goPageType is passed through to the view untouched. Errors are only logged.
     */
    public void getUserLearningTime(int classId, int goPageType) {
        interactor.courseUserInfo(userInfoModel.getUserId() + "", classId).subscribe(new Consumer<CourseUserViewModel>() {
            @Override
            public void accept(CourseUserViewModel viewModel) {
                viewModel.yunClassId = classId;
                view.getUserLearningTimeSuccess(viewModel, goPageType);
            }
        }, throwable -> {
            Timber.e(throwable);
        });
    }

    /**
     * Asks for the training class list filtered by evaluateStatus, with the fixed argument 3.
     * evaluateType is never sent and is only echoed back to the view with the result.
     */
    public void loadClassEvaluateStatus(int evaluateStatus, int evaluateType) {
        CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
        if (null != courseInteractor) {
            courseInteractor.getMyTrainingClassList(userInfoModel.getUserId(), evaluateStatus, 3)
                    .subscribe(myTrainingClassViewModels -> {
                        view.loadDeclareClassEvaluateStatusSuccess(myTrainingClassViewModels, evaluateType);
                    }, throwable -> {
                        Timber.e(throwable);
                    });
        }
    }

    /**
     * Loads two class sources, merges them into one list sorted by begin time, and shows the total
     * count. Only the first two classes receive evaluate-status details.
     */
    public void getUserNgClassDetailInfo() {
        CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
        if (null != courseInteractor) {
            // Page 1 with a page size of 999 fetches the whole list in one request. It is filtered
            // to approved, public classrooms from source 1.
            HashMap<String, Object> requestParams = new HashMap<>();
            requestParams.put("pageNum", 1);
            requestParams.put("pageSize", 999);
            requestParams.put("studentId", userInfoModel.getUserId());
            requestParams.put("classroomFrom", 1);
            requestParams.put("classroomStatus", "APPROVED");
            requestParams.put("publicStatus", "PUBLIC");
            // zip waits for both lists. The merge adds training classes to the second list unless
            // their yunClassId is already there.
            Observable.zip(courseInteractor.getMyTrainingClassInfoList(userInfoModel.getUserId(), 3),
                    courseInteractor.getNGClassroomInfoList(requestParams), (myTrainingClasses, NGCLassroomList) ->
                            buildUserClassList(myTrainingClasses, NGCLassroomList))
                    .subscribe(uniontClassList -> {
                        // Only the first two classes go on to the status lookup, but the full size
                        // is kept as the total. For example, 5 merged classes give
                        // loadDeclareUserStatus(5, the first 2). An empty list goes straight to
                        // the view with 0 and makes no status request.
                        if (Utility.listHasElement(uniontClassList)) {
                            loadDeclareUserStatus(uniontClassList.size(), uniontClassList.size() > 2 ? uniontClassList.subList(0, 2) : uniontClassList);
                        } else {
                            view.getUserNgClissList(0, uniontClassList);
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                    });
        }
    }

    /**
     * Loads the base user info through the second version of the user query. Errors are only
     * logged.
     */
    public void loadUserBaseInfo() {
        interactor.userInfoQuery_Ver2(userInfoModel.getUserId()).subscribe(userInfoViewModel -> {
            view.loadUserBaseInfoSuccess(userInfoViewModel);
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
        });
    }

    /**
     * Sends the ids of the given classes, as strings, together with the user id to request each
     * class's declare or evaluate status. classListTotalSize is not used in the request and is
     * only forwarded to the view.
     */
    private void loadDeclareUserStatus(int classListTotalSize, List<MyNGClassTrainingSimpleViewModel> classList) {
        List<String> classIds = new ArrayList<>();
        for (MyNGClassTrainingSimpleViewModel trainingSimpleViewModel : classList) {
            classIds.add(String.valueOf(trainingSimpleViewModel.classId));
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("classIds", classIds);
        params.put("userId", userInfoModel.getUserId());
        CourseInteractor courseInteractor = getAnotherInteractor(CourseInteractor.class);
        if (null != courseInteractor) {
            courseInteractor.loadDeclareUserStatus(params)
                    .subscribe(evaluateStatusViewModels -> {
                        // A non-empty status list is merged into the classes by
                        // transformClassList. An empty status list, or a failed request, clears
                        // every evaluateTitle instead. Without a CourseInteractor, the list is
                        // shown exactly as received.
                        if (Utility.listHasElement(evaluateStatusViewModels)) {
                            view.getUserNgClissList(classListTotalSize, MyNGClassTrainingSimpleViewModel.transformClassList(classList, evaluateStatusViewModels));
                        } else {
                            view.getUserNgClissList(classListTotalSize, clearAllClassEvaluateTitle(classList));
                        }
                    }, throwable -> {
                        Timber.e(throwable.getLocalizedMessage());
                        view.getUserNgClissList(classListTotalSize, clearAllClassEvaluateTitle(classList));
                    });
        } else {
            view.getUserNgClissList(classListTotalSize, classList);
        }
    }

    /**
     * Clears the titles on the given models in place and returns the same list instance, not a
     * copy.
     */
    private List<MyNGClassTrainingSimpleViewModel> clearAllClassEvaluateTitle(List<MyNGClassTrainingSimpleViewModel> simpleViewModels) {
        for (MyNGClassTrainingSimpleViewModel model : simpleViewModels) {
            model.evaluateTitle = "";
        }
        return simpleViewModels;
    }

    /**
     * Mutates and returns ngClassList. Each training class whose yunClassId is not among the ids
     * that ngClassList held before the loop is appended. For example, ng ids [10, 11] and training
     * ids [11, 12] give [10, 11, 12] before sorting. The id list is built once, so repeats inside
     * the training list itself are all appended.
     */
    private List<MyNGClassTrainingSimpleViewModel> buildUserClassList(List<MyNGClassTrainingSimpleViewModel> trainingUserClassList,
                                                                      List<MyNGClassTrainingSimpleViewModel> ngClassList) {
        List<Integer> ngClassIds = buildClassIdList(ngClassList);
        for (MyNGClassTrainingSimpleViewModel trainingClassViewModel : trainingUserClassList) {
            if (!ngClassIds.contains(trainingClassViewModel.yunClassId)) {
                ngClassList.add(trainingClassViewModel);
            }
        }
        Collections.sort(ngClassList, MyNGClassTrainingSimpleViewModel.classBeginTimeComparator());
        return ngClassList;
    }

    /**
     * Collects yunClassId from each model, in list order, for the containment check in
     * buildUserClassList.
     */
    private List<Integer> buildClassIdList(List<MyNGClassTrainingSimpleViewModel> simpleViewModelList) {
        List<Integer> classIdList = new ArrayList<>();
        for (MyNGClassTrainingSimpleViewModel model : simpleViewModelList) {
            classIdList.add(model.yunClassId);
        }
        return classIdList;
    }

    /**
     * Builds the two fixed grids: four main-section entries with icons, and eight settings
     * entries. Entries created with setIsVisible(false) are still added, so the positions of the
     * later entries do not shift while the view can hide them.
     */
    public void loadDefaultUI() {
        List<CommonGridItem> userMainSectionItems = new ArrayList<>();
        userMainSectionItems.add(new CommonGridItem.Builder().setTitle(currentContext().getString(R.string.label_my_collection))
                .setIconResId(R.drawable.ic_config_collection)
                .build());
        userMainSectionItems.add(new CommonGridItem.Builder().setTitle(currentContext().getString(R.string.label_learning_log))
                .setIconResId(R.drawable.ic_config_learn)
                .build());
        userMainSectionItems.add(new CommonGridItem.Builder().setTitle(currentContext().getString(R.string.label_download))
                .setIconResId(R.drawable.ic_config_download)
                .build());
        userMainSectionItems.add(new CommonGridItem.Builder().setTitle(currentContext().getString(R.string.label_my_scoiety))
                .setIconResId(R.drawable.ic_config_question)
                .build());
        view.setMainSectionItem(userMainSectionItems);

        List<CommonGridItem> settingsItems = new ArrayList<>();
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.label_service_log)).setIsVisible(false).build());
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.label_agrorecord_update)).setIsVisible(false).build());
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.label_profarmer_declare)).build());
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.label_my_training_class)).build());
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.label_manage_center)).setIsVisible(false).build());
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.label_expert_evaluate)).build());
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.label_learning_time)).build());
        settingsItems.add(new CommonGridItem.Builder().setTitle(currentContext().getResources().getString(R.string.btn_set)).build());
        view.setSettingItems(settingsItems);
    }
}
