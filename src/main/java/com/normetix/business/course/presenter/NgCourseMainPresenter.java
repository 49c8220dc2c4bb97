/*
 * Gathers the data for a course home screen and pushes each piece to NgCourseMainView through its
 * own callback: the banner, the latest live course, courses of interest, recommended courses, the
 * category tree and country speech items. Each loader builds its own request independently, so
 * they can be called in any order. Most scope the request by the user's province, city and county
 * resolved through LocationTool from userInfoModel. Errors usually go to receiveDataError, but the
 * two loaders that take connectFailed turn connection failures into dedicated timeout callbacks.
 * Country speech errors are only logged.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.course.view.foronline.NgCourseMainView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class NgCourseMainPresenter extends BasePresenter<CourseInteractor, NgCourseMainView> {
    @Inject
    public NgCourseMainPresenter() {
    }


    public void loadNgCourseMainBannerInfo(String appCode){
        BannerItemRequestModel bannerItemRequestModel;
        // Guests use ServerUrlUtil.defaultLocation when one is set. A guest without it, or any
        // signed-in user, falls back to getRequestLocation on the stored user location, whereas
        // the other loaders here call getNormetixLocation.
        if (userInfoModel.isGuest() && ServerUrlUtil.defaultLocation != null) {
            bannerItemRequestModel = new BannerItemRequestModel();
            bannerItemRequestModel.province = ServerUrlUtil.defaultLocation.getProvince().areaName;
            bannerItemRequestModel.city = ServerUrlUtil.defaultLocation.getCity().areaName;
            bannerItemRequestModel.region = ServerUrlUtil.defaultLocation.getCounty().areaName;
        } else {
            LocationModel location = LocationTool.getDefault().getRequestLocation(userInfoModel.getLocation());
            bannerItemRequestModel = new BannerItemRequestModel();
            bannerItemRequestModel.province = location.getProvince().areaName;
            bannerItemRequestModel.city = location.getCity().areaName;
            bannerItemRequestModel.region = location.getCounty().areaName;
        }
        bannerItemRequestModel.appCode = appCode;
        // The same fixed position and the current level from ServerUrlUtil are sent whichever
        // location branch was taken.
        bannerItemRequestModel.position = 1;
        bannerItemRequestModel.level = ServerUrlUtil.getRequestLocationLevel();

        interactor.getNgCourseMainBannerInfo(bannerItemRequestModel).subscribe(new Consumer<NgCourseMainViewModel>() {
            @Override
            public void accept(NgCourseMainViewModel ngCourseMainViewModel) throws Exception {
                // The banner view model is passed on unchanged.
                view.receiveData(ngCourseMainViewModel);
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
     * Fetches LIVE recommendations with the same language and location scoping that the course
     * recommendations use.
     */
    public void loadRecentLiveCourse(String appCode){
        RecomendInfoListRequestModel recomendInfoListRequestModel = new RecomendInfoListRequestModel();
        recomendInfoListRequestModel.appCode = appCode;
        recomendInfoListRequestModel.recommendType = "LIVE";
        //为用户配置单独地区的课程推荐
        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        recomendInfoListRequestModel.country = LanguageUtil.getServiceMessageLanguageByCode();
        recomendInfoListRequestModel.province = location.getProvince().areaName;
        recomendInfoListRequestModel.city = location.getCity().areaName;
        recomendInfoListRequestModel.region = location.getCounty().areaName;
        // Only page 1 with up to 5 live items is requested, and transformLiveCouresModel reads
        // just the first of them.
        recomendInfoListRequestModel.pageNumber = 1;
        recomendInfoListRequestModel.pageSize = 5;
        interactor.getRecommendLiveCourse(recomendInfoListRequestModel)
                .subscribe(new Consumer<List<CourseListViewModel>>() {
                    @Override
                    public void accept(List<CourseListViewModel> courseListViewModels) throws Exception {
                        // The view always receives a model; for an empty or null list every field
                        // is simply left at its default.
                        view.loadRecentLiveCourseSuccess(transformLiveCouresModel(courseListViewModels));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    }
                });
    }

    //取列表中第一条直播课程转换为课程详情模型
    private CourseDetailInfoViewModel transformLiveCouresModel(List<CourseListViewModel> courseListViewModels){
        // A fresh model is returned in every case, so callers never get null from this method.
        CourseDetailInfoViewModel courseDetailInfoViewModel = new CourseDetailInfoViewModel();
        if (Utility.listHasElement(courseListViewModels)) {
            // Index 0 is the item shown; the rest of the page is ignored, and its image goes into
            // largePicture.
            CourseListViewModel courseListViewModel = courseListViewModels.get(0);
            courseDetailInfoViewModel.courseId = courseListViewModel.courseId;
            courseDetailInfoViewModel.title = courseListViewModel.courseName;
            courseDetailInfoViewModel.largePicture = courseListViewModel.courseImgUrl;
            courseDetailInfoViewModel.liveCourseTime = courseListViewModel.liveCourseTime;
            courseDetailInfoViewModel.liveCourseStatus = courseListViewModel.liveCourseStatus;
            courseDetailInfoViewModel.startTime = courseListViewModel.startTime;
            courseDetailInfoViewModel.endTime = courseListViewModel.endTime;
            courseDetailInfoViewModel.mediaUri = courseListViewModel.mediaUri;
            // teachers is assigned only when the source has at least one teacher, and only each
            // teacher's nickname is copied across.
            if (Utility.listHasElement(courseListViewModel.teachers)) {
                courseDetailInfoViewModel.teachers = new ArrayList<>();
                for  (CourseListViewModel.CourseTeacherViewModel courseListTeacher : courseListViewModel.teachers) {
                    //把老师依次添加到列表中
                    CourseDetailInfoViewModel.CourseTeacherViewModel courseDetailTeacher = new CourseDetailInfoViewModel.CourseTeacherViewModel();
                    courseDetailTeacher.nickname = courseListTeacher.nickname;
                    courseDetailInfoViewModel.teachers.add(courseDetailTeacher);
                }
            }
        }

        return courseDetailInfoViewModel;
    }

    /**
     * Asks for 3 courses recommended for userId, scoped by the user's location and
     * favoriteAppCode, sending them as a plain parameter map.
     */
    public void loadInterestLesson(int userId, String appCode, String favoriteAppCode, boolean connectFailed){
        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("courseNum", 3);
        map.put("appCode", appCode);
        map.put("province", location.getProvince().areaName);
        map.put("city", location.getCity().areaName);
        map.put("region", location.getCounty().areaName);
        map.put("favoriteAppCode", favoriteAppCode);
        interactor.getRecommendCourseByUserId(map)
                .subscribe(new Consumer<List<CourseDetailInfoViewModel>>() {
                    @Override
                    public void accept(List<CourseDetailInfoViewModel> recommendCourseViewModels) throws Exception {

                        // When the caller reports a failed connection, the data that arrived is
                        // discarded. The exception thrown here is routed by RxJava to the error
                        // consumer below, which turns it into userInterestCourseTimeOut.
                        if (connectFailed) {
                            throw new ConnectException("连接服务器失败，请检查网络或稍后再试");
                        }
                        // 判断当前有没有数据进行适配
                        if (Utility.listHasElement(recommendCourseViewModels)) {
                            // An empty or null result calls nothing on the view, so the previous
                            // content stays on screen.
                            view.loadAllKindsOfCourses(new ArrayList<>(recommendCourseViewModels));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any ConnectException, whether thrown above or raised by the network
                        // layer, is shown as a timeout and not logged; all other errors are logged
                        // and reported.
                        if (throwable instanceof ConnectException) {
                            view.userInterestCourseTimeOut();
                        } else {
                            Timber.e(throwable);
                            view.receiveDataError(throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * Same pattern as loadInterestLesson for the first 3 COURSE recommendations. The items are
     * handed to the view as returned, without flattening sections.
     */
    public void loadNgRecommendCourses(String appCode, boolean connectFailed){
        RecomendInfoListRequestModel recomendInfoListRequestModel = new RecomendInfoListRequestModel();
        recomendInfoListRequestModel.appCode = appCode;
        recomendInfoListRequestModel.recommendType = "COURSE";
        //为用户配置单独地区的课程推荐
        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        recomendInfoListRequestModel.country = LanguageUtil.getServiceMessageLanguageByCode();
        recomendInfoListRequestModel.province = location.getProvince().areaName;
        recomendInfoListRequestModel.city = location.getCity().areaName;
        recomendInfoListRequestModel.region = location.getCounty().areaName;
        recomendInfoListRequestModel.pageNumber = 1;
        recomendInfoListRequestModel.pageSize = 3;
        interactor.getRecommendCourse(recomendInfoListRequestModel)
                .subscribe(new Consumer<List<IRecommendCourse>>() {
            @Override
            public void accept(List<IRecommendCourse> recommendCourseViewModels) throws Exception {
                // A true connectFailed turns every successful reply into the
                // recommendedCourseTimeOut callback by way of the error consumer.
                if (connectFailed) {
                    throw new ConnectException("连接服务器失败，请检查网络或稍后再试");
                }
                // 判断当前有没有数据进行适配
                if (Utility.listHasElement(recommendCourseViewModels)) {
                    view.loadNgRecommendCourses(recommendCourseViewModels);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof ConnectException) {
                    view.recommendedCourseTimeOut();
                } else {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                }                }
        });

    }

    /**
     * 将不重复的班级合并到列表中，并按开课时间排序
     */
    private List<MyNGClassTrainingSimpleViewModel> buildUserClassList(List<MyNGClassTrainingSimpleViewModel> myLiveClasses, List<MyNGClassTrainingSimpleViewModel> uniqueClasses) {
        List<Integer> uniqueClassIds = buildClassIdList(uniqueClasses);
        for (MyNGClassTrainingSimpleViewModel classItem : myLiveClasses) {
            if (!uniqueClassIds.contains(classItem.yunClassId)) {
                uniqueClasses.add(classItem);
            }
        }
        //按开课时间排序
        Collections.sort(uniqueClasses, MyNGClassTrainingSimpleViewModel.classBeginTimeComparator());
        return uniqueClasses;
    }

    private List<Integer> buildClassIdList(List<MyNGClassTrainingSimpleViewModel> models) {
        List<Integer> classIds = new ArrayList<>();
        for (MyNGClassTrainingSimpleViewModel item : models) {
            classIds.add(item.yunClassId);
        }
        return classIds;
    }

    /**
     * Fetches the category tree for the user and passes the view both the full tree and the ids of
     * the child categories marked selected.
     */
    public void getCategoryList(int userId, String appCode){
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("appCode", appCode);
        // The country value is one of two fixed labels, chosen only by whether the interface
        // language is English.
        map.put("country", LanguageUtil.isEnglish() ? "国际地区" : "中国");
        // For these three app types the location is sent only in non-English mode, so an English
        // request carries no province, city or region. Every other app type always sends the
        // location.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LPTRAINING)
                || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMAI_CAMBODIA)
                || AppTypeModel.getAppType().equals(AppTypeModel.TYPE_LANMEI)) {
            if (!LanguageUtil.isEnglish()) {
                LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
                map.put("province", location.getProvince().areaName);
                map.put("city", location.getCity().areaName);
                map.put("region", location.getCounty().areaName);
            }
        } else {
            LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
            map.put("province", location.getProvince().areaName);
            map.put("city", location.getCity().areaName);
            map.put("region", location.getCounty().areaName);
        }
        interactor.getCategoryList(map)
                .subscribe(new Consumer<List<CourseCategoryViewModel>>() {
                    @Override
                    public void accept(List<CourseCategoryViewModel> courseCategoryList) throws Exception {

                        // The selected-id list is derived from the same list the view receives, in
                        // the same call.
                        view.loadCourseCategoryList(courseCategoryList, buildUserInterestingCategoryList(courseCategoryList));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.receiveDataError(throwable.getMessage());
                    }
                });
    }


    public void loadCountrySpeech(String appCode) {
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("appCode", appCode);
        queryMap.put("userId", userInfoModel.getUserId());
        // Requests items for the LEARNING_PAGE position for the current user.
        queryMap.put("position", "LEARNING_PAGE");
        interactor.loadCountrySpeechData(queryMap).subscribe(
                countrySpeechViewModels -> view.loadCountrySpeechDataSuccess(countrySpeechViewModels),
                new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged; the view gets no error callback, so the screen keeps
                // whatever it already showed.
                Timber.e(throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * 构建用户感兴趣的分类列表
     * */
    private List<String>  buildUserInterestingCategoryList(List<CourseCategoryViewModel> courseCategoryViewModels){
        // Looks exactly one level down: a child counts when its isSelect is set, top-level
        // selection is ignored, and grandchildren are never visited. For a parent with children A
        // (selected) and B, plus a parent without children, the result holds only A's category id.
        List<String> categoryList = new ArrayList<>();
        for (CourseCategoryViewModel courseCategoryViewModel: courseCategoryViewModels){
            if (Utility.listHasElement(courseCategoryViewModel.childCategoryModels)){
                for (CourseCategoryViewModel childCategoryVioewModel:courseCategoryViewModel.childCategoryModels){
                    if (childCategoryVioewModel.isSelect){
                        categoryList.add(childCategoryVioewModel.getCategoryId());
                    }
                }
            }
        }
        return categoryList;
    }

    private List<MyNGClassTrainingSimpleViewModel> clearAllClassEvaluateTitle(List<MyNGClassTrainingSimpleViewModel> myNGClassTrainingSimpleViewModels) {
        for (MyNGClassTrainingSimpleViewModel model : myNGClassTrainingSimpleViewModels) {
            model.evaluateTitle = "";
        }
        return myNGClassTrainingSimpleViewModels;
    }

}
