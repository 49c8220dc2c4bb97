/*
 * Joins the user to a class, either by a scanned classroom code or through a declare-class check
 * and join, and reports each outcome to the view. Every failure, including a failed user check,
 * goes to joinClassFailed, so the view has a single error path.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.foronline.ScanCodeJoinClassConfirmView;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ScanCodejoinClassConfirmPresenter extends BasePresenter<CourseInteractor, ScanCodeJoinClassConfirmView> {
    @Inject
    public ScanCodejoinClassConfirmPresenter() {
    }

    /**
     * Uses the studentId passed in rather than the signed-in user; when TrainClassInteractor is
     * unavailable no request is made and the view hears nothing.
     */
    public void scanCodeJoinClass(String studentId, String classroomId) {
        Map<String, Object> queryString = new HashMap<>();
        queryString.put("classroomId", classroomId);
        queryString.put("studentId", studentId);

        TrainClassInteractor trainClassInteractor = getAnotherInteractor(TrainClassInteractor.class);
        if (trainClassInteractor != null) {
            trainClassInteractor.scanCodeJoinClassroom(queryString).subscribe(scanCodeJoinClassResultViewModel -> {
                // A completed request can still be a refusal: isSuccess false forwards the server
                // message, while a transport error forwards the exception message.
                if (scanCodeJoinClassResultViewModel.isSuccess) {
                    view.joinClassSuccess(classroomId);
                } else {
                    view.joinClassFailed(scanCodeJoinClassResultViewModel.message);
                }
            }, e -> {
                Timber.e(e);
                view.joinClassFailed(e.getMessage());
            });
        }
    }

    public void declareTrainingUserCheck(int classId) {
        Map<String, Object> queryString = new HashMap<>();
        queryString.put("classId", classId);
        queryString.put("userId", userInfoModel.getUserId());
        interactor.declareTrainingUserCheck(queryString).subscribe(declareUserCheckRespModel -> {
            view.declareUserCheckSuccess(declareUserCheckRespModel);
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.joinClassFailed(throwable.getLocalizedMessage());
        });
    }


    public void declareClassJoin(int classId) {
        // Any emitted result counts as success, whatever it contains; the int classId becomes a
        // string to match joinClassSuccess.
        interactor.decalreClassJoin(classId, userInfoModel.getUserId()).subscribe(simpleViewModel -> {
            view.joinClassSuccess(String.valueOf(classId));
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.joinClassFailed(throwable.getLocalizedMessage());
        });
    }
}
