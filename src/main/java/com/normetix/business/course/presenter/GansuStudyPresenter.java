/*
 * Builds the list of classes a student belongs to and hands it to the view, and fetches per-class
 * learning time. loadUserNgClassInfo runs two requests in parallel and passes both results to
 * buildUserClassList, which merges and sorts them. A non-empty merged list then goes through
 * loadDeclareUserStatus, which adds declare status before the view receives it.
 * getUserLearningTime is independent and uses a separate UserInteractor. All requests use the
 * current user's id from the shared userInfoModel.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import android.util.Pair;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.gansu.GansuStudyView;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class GansuStudyPresenter extends BasePresenter<CourseInteractor, GansuStudyView> {
    @Inject
    public GansuStudyPresenter() {
    }


    public void loadUserNgClassInfo() {
        HashMap<String, Object> params = new HashMap<>();
        // Asks for page 1 with a page size of 999, so a single request returns the whole list
        // unless the student has more than 999 classrooms.
        params.put("pageNum", 1);
        params.put("pageSize", 999);
        params.put("studentId", userInfoModel.getUserId());
        params.put("classroomFrom", 1);
        params.put("classroomStatus", "APPROVED");
        params.put("publicStatus", "PUBLIC");
        // Merge training classes with NG classrooms before loading declare status
        Observable.zip(
                interactor.getMyTrainingClassInfoList(userInfoModel.getUserId(), 3),
                interactor.getNGClassroomInfoList(params),
                Pair::new
        ).subscribe(
                o -> {
                    // o.first holds the training classes and o.second the NG classrooms, matching
                    // the argument order of the zip.
                    List<MyNGClassTrainingSimpleViewModel> userClass = buildUserClassList(o.first, o.second);
                    if (Utility.listHasElement(userClass)) {
                        // The count passed on is the size of the merged list, because
                        // loadDeclareUserStatus returns the same list rather than a filtered one.
                        loadDeclareUserStatus(userClass.size(), userClass);
                    } else {
                        // An empty merged list skips the declare-status request, and the view gets
                        // a count of 0.
                        view.receiveUserNgClassIdInfo(0, userClass);
                    }
                },
                throwable -> {
                    // Connection failures reach the view as a timeout. Any other error from either
                    // zipped request is logged and passed to the view as a data error.
                    if (throwable instanceof ConnectException) {
                        view.userClassInfotimeout();
                    } else {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    }
                });
    }

    public void getUserLearningTime(int yunClassId, int courseType) {
        // If no UserInteractor is available, the method does nothing and the view gets no
        // callback.
        UserInteractor interactor = getAnotherInteractor(UserInteractor.class);
        if (interactor != null) {
            interactor.courseUserInfo(userInfoModel.getUserId() + "", yunClassId).subscribe(
                    courseUserViewModel -> {
                        // Stamps the requested class id onto the result so the view can tell which
                        // class it belongs to. courseType is passed through unchanged for the same
                        // reason.
                        courseUserViewModel.yunClassId = yunClassId;
                        view.getUserLearningTimeSuccess(courseUserViewModel, courseType);
                    }, throwable -> {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    });
        }
    }

    /**
     * Adds each training class whose yunClassId is not already among the NG classrooms. It changes
     * the NG list in place and returns that same list. For example, NG ids [5, 7] and training ids
     * [7, 9] give three entries, because only 9 is added. The id list is built before the loop, so
     * repeated ids within the training list are all added.
     */
    private List<MyNGClassTrainingSimpleViewModel> buildUserClassList(List<MyNGClassTrainingSimpleViewModel> myTrainingClassList, List<MyNGClassTrainingSimpleViewModel> myNGClassroomList) {
        List<Integer> myNGClassId = buildClassIdList(myNGClassroomList);
        for (MyNGClassTrainingSimpleViewModel viewModel : myTrainingClassList) {
            if (!myNGClassId.contains(viewModel.yunClassId)) {
                myNGClassroomList.add(viewModel);
            }
        }
        // Sorts in place by class begin time, so the output order does not depend on which source
        // an entry came from.
        Collections.sort(myNGClassroomList, MyNGClassTrainingSimpleViewModel.classBeginTimeComparator());
        return myNGClassroomList;
    }

    private void loadDeclareUserStatus(int userClassSize, List<MyNGClassTrainingSimpleViewModel> userClassList) {
        List<String> classId = new ArrayList<>();
        for (MyNGClassTrainingSimpleViewModel viewModel : userClassList) {
            // Collects classId, not the yunClassId used for merging, as strings for the classIds
            // request parameter.
            classId.add(String.valueOf(viewModel.classId));
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("classIds", classId);
        params.put("userId", userInfoModel.getUserId());
        interactor.loadDeclareUserStatus(params)
                .subscribe(declareViewModels -> {
                    if (Utility.listHasElement(declareViewModels)) {
                        // transformClassList combines the class list with the returned declare
                        // status.
                        view.receiveUserNgClassIdInfo(userClassSize, MyNGClassTrainingSimpleViewModel.transformClassList(userClassList, declareViewModels));
                    } else {
                        // With no declare data, every evaluate title is blanked, so the view shows
                        // none.
                        view.receiveUserNgClassIdInfo(userClassSize, clearAllClassEvaluateTitle(userClassList));
                    }
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    // On failure the view still receives the full class list with titles blanked,
                    // and only then gets the error message.
                    view.receiveUserNgClassIdInfo(userClassSize, clearAllClassEvaluateTitle(userClassList));
                    view.receiveDataError(throwable.getMessage());
                });
    }

    /**
     * Sets every evaluateTitle to an empty string in place and returns the same list object.
     */
    private List<MyNGClassTrainingSimpleViewModel> clearAllClassEvaluateTitle(List<MyNGClassTrainingSimpleViewModel> userClassList) {
        for (MyNGClassTrainingSimpleViewModel viewModel : userClassList) {
            viewModel.evaluateTitle = "";
        }
        return userClassList;
    }

    /**
     * Keeps list order and duplicate ids. It is only used for membership checks in
     * buildUserClassList.
     */
    private List<Integer> buildClassIdList(List<MyNGClassTrainingSimpleViewModel> myNGClassroomList) {
        List<Integer> courseList = new ArrayList<>();
        for (MyNGClassTrainingSimpleViewModel simpleViewModel : myNGClassroomList) {
            courseList.add(simpleViewModel.yunClassId);
        }
        return courseList;
    }

}
