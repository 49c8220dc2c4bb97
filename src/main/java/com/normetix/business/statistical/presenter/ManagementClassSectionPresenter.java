/*
 * Loads four paged lists for a class: courses, evaluations, secondary users and online (live)
 * students. Each method builds a parameter map with the id, page number and PAGE_SIZE, subscribes
 * to one interactor call, and passes each page to the same view receiveData. Any page shorter than
 * PAGE_SIZE triggers noMoreData. On failure the message is logged and sent to receiveDataError.
 * The view must track which list it asked for, because all four share these callbacks.
 */
package com.normetix.business.statistical.presenter;

import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.statistical.interactor.StatisticalInteractor;
import com.normetix.business.statistical.view.ManagementClassSectionView;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class ManagementClassSectionPresenter extends BasePresenter<StatisticalInteractor, ManagementClassSectionView> {
    @Inject
    public ManagementClassSectionPresenter() {
    }

    private final static int PAGE_SIZE = 10;

    /**
     * Parameters are classId then pageNum. Example: pageNum 2 asks for up to 10 courses.
     */
    public void loadClassCourseList(int classId, int pageNum) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("classId", classId);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", PAGE_SIZE);
        interactor.loadOrganizationClassCourseList(paramsMap).subscribe(
                arrayList -> {
                    view.receiveData(arrayList);
                    if (arrayList.size() < PAGE_SIZE) {
                        // With PAGE_SIZE 10, a page of 0 to 9 items ends the paging.
                        view.noMoreData();
                    }
                },
                throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(throwable.getLocalizedMessage());
                }
        );
    }

    /**
     * Parameters are classId then pageNum. The result goes to the same receiveData used by the
     * course list.
     */
    public void loadClassEvaluationList(int classId, int pageNum) {

        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("classId", classId);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", PAGE_SIZE);
        interactor.loadOrganizationClassEvaluationList(paramsMap).subscribe(
                arrayList -> {
                    view.receiveData(arrayList);
                    if (arrayList.size() < PAGE_SIZE) {
                        view.noMoreData();
                    }
                },
                throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(throwable.getLocalizedMessage());
                }
        );

    }

    /**
     * 获取班级人员列表
     *
     * @param pageNum 页码
     * @param classId 班级id
     */
    public void loadClassUserSecondaryList(int pageNum, int classId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("classId", classId);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", PAGE_SIZE);
        interactor.loadOrganizationClassSecondaryUserList(paramsMap).subscribe(
                arrayList -> {
                    view.receiveData(arrayList);
                    if (arrayList.size() < PAGE_SIZE) {
                        view.noMoreData();
                    }
                },
                throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(throwable.getLocalizedMessage());
                }
        );
    }

    /**
     * 【直播】-【学员列表】
     * @param pageNum 页码
     * @param classroomId 班级id
     */
    public void loadClassUserOnlineList(int pageNum, int classroomId){
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        // This request uses the key classroomId, not classId.
        paramsMap.put("classroomId", classroomId);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", PAGE_SIZE);
        // Asks the server to include study information with each student.
        paramsMap.put("isIncludeStudyInfo", true);
        interactor.loadOrganizationClassOnineUserList(paramsMap).subscribe(
                arrayList -> {
                    view.receiveData(arrayList);
                    if (arrayList.size() < PAGE_SIZE) {
                        view.noMoreData();
                    }
                },
                throwable -> {
                    Timber.e(throwable.getLocalizedMessage());
                    view.receiveDataError(throwable.getLocalizedMessage());
                }
        );
    }

}
