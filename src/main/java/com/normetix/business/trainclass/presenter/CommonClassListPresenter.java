/*
 * Loads paged classroom lists for the user's area and for a school, joins a classroom by scanned
 * code, and counts the classrooms the user has joined. Each public method builds a request map or
 * argument list, calls the shared TrainClassInteractor, and maps the single result or error of its
 * subscription onto CommonClassListView callbacks. Both map-based list calls send the same fixed
 * filters for public, approved classrooms with classroomFrom 1. The area used comes from
 * userInfoModel, so that model must be set before loadAllClassList runs. transClassModel converts
 * a list entry into the item handed back with the joined count.
 */
package com.normetix.business.trainclass.presenter;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.CommonClassListViewModel;
import com.normetix.business.trainclass.model.viewmodel.CommonClassViewModel;
import com.normetix.business.trainclass.view.CommonClassListView;
import com.normetix.business.user.model.UserLearningClassItemViewModel;
import com.normetix.common.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import javax.inject.Inject;

public class CommonClassListPresenter extends BasePresenter<TrainClassInteractor, CommonClassListView> {
    @Inject
    public CommonClassListPresenter() {
    }


    /**
     * Page size sent with each area list request, and the threshold for spotting the last page: a
     * page with fewer entries than this ends paging.
     */
    private final int pageSize = 10;

    /**
     * 加载全部课堂列表
     *
     * @param schoolId
     * @param classStatus
     * @param publicStatus
     * @param pageNum
     */
    public void loadAllClassList(String schoolId, String classStatus, String publicStatus, int pageNum) {
        //获得用户所在区域
        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        // Fixed filters ask for public, approved classrooms, newest start time first. The area
        // names come from the resolved location, so it must supply province, city and county
        // entries.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("publicStatus", "PUBLIC");
        paramsMap.put("classroomStatus", "APPROVED");
        paramsMap.put("province", location.getProvince().areaName);
        paramsMap.put("city", location.getCity().areaName);
        paramsMap.put("region", location.getCounty().areaName);
        paramsMap.put("orderBy", "classroomStartTime desc");
        paramsMap.put("appCode", ServerUrlUtil.APP_CODE);
        paramsMap.put("classroomFrom",1);
        interactor.getClassroomList(paramsMap).subscribe(model -> {
            if (Utility.listHasElement(model.getClassList())) {
                view.receiveData(model.getClassList());
                // A short page ends paging. With pageSize 10, a page of 7 is delivered and then
                // noMoreData follows. A full page of 10 leaves paging open, and if the next page
                // comes back empty the else branch below ends it.
                if (model.getClassList().size() < pageSize) {
                    view.noMoreData();
                }
            } else if ((int) paramsMap.get("pageNum") == 1) {
                view.refreshNoData();
            } else {
                view.noMoreData();
            }
        }, e -> {
            // A network or mapping failure is printed, and its message goes to the view. No retry
            // is made.
            e.printStackTrace();
            view.receiveDataError(e.getMessage());
        });
    }

    /**
     * 加入课堂
     *
     * @param studentId
     * @param classroomId
     */
    public void scanCodeJoinClass(String studentId, String classroomId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("classroomId", classroomId);
        paramMap.put("studentId", studentId);

        // On success the classroom id is passed back so the view knows which class was joined. A
        // server refusal and a thrown error both end in joinClassFailed, the first with the
        // server's message.
        interactor.scanCodeJoinClassroom(paramMap).subscribe(simpleViewModel -> {
            if (simpleViewModel.isSuccess) {
                view.joinClassSuccess(classroomId);
            } else {
                view.joinClassFailed(simpleViewModel.message);
            }
        }, e -> {
            Timber.e(e);
            view.joinClassFailed(e.getMessage());
        });
    }

    /**
     * 加载课堂列表
     *
     * @param schoolId
     * @param pageIndex
     * @param classStatus
     * @param publicStatus
     * @param regionId
     */
    public void loadCommonClassList(String schoolId, int pageIndex, String classStatus, String publicStatus, int regionId) {
        interactor.loadCommonClassList(schoolId, regionId, classStatus, publicStatus).subscribe(new Consumer<CommonClassListViewModel>() {
            @Override
            public void accept(CommonClassListViewModel model) throws Exception {
                // A reply flagged unsuccessful is reported as an error and stops here, before the
                // list is looked at.
                if(!model.isSuccess) {
                    view.receiveDataError(model.getMessage());
                    return;
                }
                if (Utility.listHasElement(model.getClassList())) {
                    view.receiveData(model.getClassList());
                } else {
                    // An empty list always reports noMoreData here, even on a first load, unlike
                    // loadAllClassList.
                    view.noMoreData();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                e.printStackTrace();
                view.receiveDataError(e.getMessage());
            }
        });
    }

    public void getJoinedClassCount(){
        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("pageNum",1);
        // Requests one page of up to 999 entries for this student. The count given to the view is
        // that page's size, so it never exceeds 999.
        paramMap.put("pageSize",999);
        paramMap.put("studentId",String.valueOf(userInfoModel.getUserId()));
        paramMap.put("publicStatus","PUBLIC");
        paramMap.put("classroomStatus","APPROVED");
        paramMap.put("classroomFrom",1);
        interactor.getClassroomList(paramMap).subscribe(commonClassListViewModel -> {
            if (Utility.listHasElement(commonClassListViewModel.getClassList())){
                UserLearningClassItemViewModel lastOpenClass = new UserLearningClassItemViewModel();
                // The first entry of the returned list is converted and handed to the view with
                // the count. With no entries, the view gets null and 0.
                lastOpenClass = transClassModel(commonClassListViewModel.getClassList().get(0));

                view.getJoinClassCountSuccess(lastOpenClass,commonClassListViewModel.getClassList().size());
            }else{
                view.getJoinClassCountSuccess(null,0);
            }
        }, e -> {
            e.printStackTrace();
            view.receiveDataError(e.getMessage());
        });
    }

    /**
     * Picks the entry with the largest createdTime. The list must be non-empty because get(0) runs
     * first. The comparison starts from 0, so entries with createdTime 0 or less never win, and
     * index 0 is returned if none is positive. Ties keep the earlier index; for example,
     * createdTime 5, 9, 9 gives index 1.
     */
    private UserLearningClassItemViewModel getLatestOpenClass(List<UserLearningClassItemViewModel> learningClassList){
        UserLearningClassItemViewModel latest = learningClassList.get(0);
        int latestIndex = 0;
        int latestOpenTime = 0;

        for (int i = 0; i < learningClassList.size(); i++){
            if(learningClassList.get(i).createdTime > latestOpenTime){
                latestOpenTime = learningClassList.get(i).createdTime;
                latestIndex = i;
            }
        }
        latest = learningClassList.get(latestIndex);

        return latest;
    }

    /**
     * Copies id, course count, title and picture from a list entry into a new learning item; its
     * other fields keep their defaults.
     */
    private UserLearningClassItemViewModel transClassModel(CommonClassViewModel target){
        UserLearningClassItemViewModel source = new UserLearningClassItemViewModel();
        source.classId = Integer.valueOf(target.classId);
        source.classCourseNumber = target.courseCount;
        source.className = target.classTitle;
        source.picture = target.picUrl;
        return source;
    }

}
