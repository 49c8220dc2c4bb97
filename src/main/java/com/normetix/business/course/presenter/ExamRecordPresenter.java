/*
 * Loads the list of exam records for the current user in a classroom, either final exam records or
 * one course's test records. Both queries report to the same ExamRecordView callbacks, so the view
 * cannot tell which list it received. Failures show a localized list-loading message and log the
 * exception.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.view.examination.ExamRecordView;

import java.util.HashMap;

import timber.log.Timber;

public class ExamRecordPresenter extends BasePresenter<CourseInteractor, ExamRecordView> {
    @Inject
    public ExamRecordPresenter() {
    }


    /**
     * 加载考试列表
     *
     * @param intParam 班级id
     */
    public void loadExamRecordList(int intParam) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classroomId", intParam);
        params.put("userId", userInfoModel.getUserId());
        interactor.loadFinalExamRecordList(params)
                .subscribe(recordModelList -> {
                    view.receiveData(recordModelList);
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(currentContext().getResources().getString(R.string.toast_load_list_failed));
                });
    }

    public void loadCourseTestRecordList(int intParam, int courseId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classroomId", intParam);
        params.put("userId", userInfoModel.getUserId());
        // The extra courseId narrows the records to tests of a single course in the classroom.
        params.put("courseId", courseId); // 某个课程的作业
        interactor.loadCourseTestRecordList(params)
                .subscribe(recordModelList -> {
                    view.receiveData(recordModelList);
                }, throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(currentContext().getResources().getString(R.string.toast_load_list_failed));
                });
    }

}
