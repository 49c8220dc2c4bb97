/*
 * Builds the signed-in user's class list from two class sources fetched in parallel. It merges
 * them without repeating a yunClassId, sorts by begin time, then adds declare-user status before
 * handing the list to the view. Each step runs only after the previous network result arrives:
 * getUserNgClassDetailInfo, then buildUserClassList, then loadDeclareUserStatus. The user id comes
 * from the inherited userInfoModel.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import android.util.Pair;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.foronline.NgTrainingClassListView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class NgTrainingClassListPresenter extends BasePresenter<CourseInteractor, NgTrainingClassListView> {
    @Inject
    public NgTrainingClassListPresenter() {
    }

    /**
     * Looks up course user info for one yunClassId; when UserInteractor is unavailable nothing is
     * requested and the view is never called.
     */
    public void getUserLearningTime(int yunClassId, int learnStudyTimeCount) {
        UserInteractor userInteractor = getAnotherInteractor(UserInteractor.class);
        if (userInteractor != null) {
            // The result is tagged with the requested yunClassId and learnStudyTimeCount passes
            // through unchanged, so the view can match the result to the class it asked about.
            userInteractor.courseUserInfo("" + userInfoModel.getUserId(), yunClassId).subscribe(courseUserViewModel -> {
                courseUserViewModel.yunClassId = yunClassId;
                view.getUserLearningTimeSuccess(courseUserViewModel, learnStudyTimeCount);
            }, e -> Timber.e(e));
        }
    }

    public void getUserNgClassDetailInfo() {
        Map<String, Object> queryString = new HashMap<>();
        // One page of up to 999 entries is requested, so classes beyond the 999th are not loaded.
        queryString.put("pageNum", 1);
        queryString.put("pageSize", 999);
        queryString.put("studentId", userInfoModel.getUserId());
        queryString.put("classroomFrom", 1);
        queryString.put("classroomStatus", "APPROVED");
        queryString.put("publicStatus", "PUBLIC");

        // zip pairs one emission from each source as (training list, NG list); if either source
        // fails, only the error is logged and the view gets nothing.
        Observable.zip(interactor.getMyTrainingClassInfoList(userInfoModel.getUserId(), 3),
                interactor.getNGClassroomInfoList(queryString),
                (Pair<List<MyNGClassTrainingSimpleViewModel>, List<MyNGClassTrainingSimpleViewModel>>::new))
                .subscribe(listPair -> {
                    List<MyNGClassTrainingSimpleViewModel> unionClassList = buildUserClassList(listPair.first, listPair.second);
                    // Status lookup runs only for a non-empty merged list; an empty list goes
                    // straight to the view without a request that would carry no class ids.
                    if (Utility.listHasElement(unionClassList)) {
                        loadDeclareUserStatus(unionClassList);
                    } else {
                        view.receiveData(unionClassList);
                    }
                }, e -> Timber.e(e));
    }

    /**
     * Appends to and returns myNGClassList itself, so the caller's second list is changed.
     * Example: NG ids [5, 7] and training ids [7, 9] give NG entries 5 and 7 plus training entry
     * 9, and the training copy of 7 is dropped.
     */
    private List<MyNGClassTrainingSimpleViewModel> buildUserClassList(List<MyNGClassTrainingSimpleViewModel> myTrainingClassList, List<MyNGClassTrainingSimpleViewModel> myNGClassList) {
        List<Integer> ngUserClassIdList = buildClassIdList(myNGClassList);
        for (MyNGClassTrainingSimpleViewModel simpleViewModel : myTrainingClassList) {
            // The id list is built once before the loop, so two training entries that share an id
            // missing from the NG list are both kept.
            if (!ngUserClassIdList.contains(simpleViewModel.yunClassId)) {
                myNGClassList.add(simpleViewModel);
            }
        }
        Collections.sort(myNGClassList, MyNGClassTrainingSimpleViewModel.classBeginTimeComparator());
        return myNGClassList;
    }

    private List<Integer> buildClassIdList(List<MyNGClassTrainingSimpleViewModel> myNGClassList) {
        List<Integer> classIdList = new ArrayList<>();
        for (MyNGClassTrainingSimpleViewModel simpleViewModel : myNGClassList) {
            classIdList.add(simpleViewModel.yunClassId);
        }
        return classIdList;
    }

    /**
     * Requests the same filtered NG classroom list but passes it straight to the view with no
     * merge, sort or status lookup; failures are only logged.
     */
    private void getUserYunClassList() {
        Map<String, Object> queryString = new HashMap<>();
        queryString.put("pageNum", 1);
        queryString.put("pageSize", 999);
        queryString.put("studentId", userInfoModel.getUserId());
        queryString.put("classroomFrom", 1);
        queryString.put("classroomStatus", "APPROVED");
        queryString.put("publicStatus", "PUBLIC");
        interactor.getNGClassroomInfoList(queryString)
                .subscribe(ngTrainingClassViewModelList -> {
                    view.receiveData(ngTrainingClassViewModelList);
                }, e -> {
                    Timber.e(e);
                });
    }

    /**
     * Sends the classId of every merged entry as strings in one request with the user id; this is
     * a different field from the yunClassId used when merging.
     */
    private void loadDeclareUserStatus(List<MyNGClassTrainingSimpleViewModel> unionClassList) {
        List<String> requestParams = new ArrayList<>();
        for (MyNGClassTrainingSimpleViewModel classViewModel : unionClassList) {
            requestParams.add(String.valueOf(classViewModel.classId));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("classIds", requestParams);
        params.put("userId", userInfoModel.getUserId());
        interactor.loadDeclareUserStatus(params).subscribe(declareUserStatusViewModels -> {
            if (Utility.listHasElement(declareUserStatusViewModels)) {
                // The view receives whatever transformClassList returns, not unionClassList
                // itself.
                List<MyNGClassTrainingSimpleViewModel> tempUnionClassList = MyNGClassTrainingSimpleViewModel.transformClassList(unionClassList, declareUserStatusViewModels);
                view.receiveData(tempUnionClassList);
            } else {
                // 清空所有班级的评价标题
                view.receiveData(clearAllClassEvaluateTitle(unionClassList));
            }
        }, throwable -> {
            // The cleared list is delivered before the error message, so the view still shows the
            // classes, without evaluate titles, alongside the error.
            Timber.e(throwable.getLocalizedMessage());
            // 清空所有班级的评价标题
            view.receiveData(clearAllClassEvaluateTitle(unionClassList));
            view.receiveDataError(throwable.getMessage());
        });
    }

    /**
     * Sets evaluateTitle to an empty string in place on every entry and returns the same list
     * object.
     */
    private List<MyNGClassTrainingSimpleViewModel> clearAllClassEvaluateTitle(List<MyNGClassTrainingSimpleViewModel> ngClassList) {
        for (MyNGClassTrainingSimpleViewModel classViewModel : ngClassList) {
            classViewModel.evaluateTitle = "";
        }
        return ngClassList;
    }
}
