/*
 * Loads paged course lists for a course list screen and hands them to NgCourseListView. Each
 * public entry point fills a request for one of four kinds of list: recommended courses, one
 * category, one user's courses, or the current user's own courses. Every request uses the shared
 * page size of 8, and most also carry the user's province, city and county from LocationTool.
 * Category and user queries all go through loadCourseList, which maps results into
 * CourseDetailInfoViewModel lists before view.receiveData and calls view.noMoreData when a page is
 * short. Failures are logged with Timber and passed to view.receiveDataError. getShortVideoDemo
 * separately fetches a demo through ShortVideoInteractor.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.R;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.requestmodel.CategoryCourseRequestModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.view.foronline.NgCourseListView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.business.shortvideo.interactor.ShortVideoInteractor;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NgCourseListPresenter extends BasePresenter<CourseInteractor, NgCourseListView> {
    @Inject
    public NgCourseListPresenter() {
    }

    /**
     * Page size sent with every list request here and also used as the end-of-list threshold: any
     * reply shorter than this tells the view that paging is over.
     */
    private int pageSize = 8;

    /**
     * Requests COURSE recommendations scoped by service language and the user's resolved location,
     * then flattens the returned sections into one course list for the view.
     */
    public void loadRecommendCourses(int pageNum, String appCode){
        RecomendInfoListRequestModel recomendInfoListRequestModel = new RecomendInfoListRequestModel();
        recomendInfoListRequestModel.appCode = appCode;
        recomendInfoListRequestModel.recommendType = "COURSE";
        //为用户配置单独地区的课程推荐
        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        // country carries the service message language code from LanguageUtil rather than a place
        // name, while province, city and region come from the user's resolved location.
        recomendInfoListRequestModel.country = LanguageUtil.getServiceMessageLanguageByCode();
        recomendInfoListRequestModel.province = location.getProvince().areaName;
        recomendInfoListRequestModel.city = location.getCity().areaName;
        recomendInfoListRequestModel.region = location.getCounty().areaName;
        // Caller page numbers are zero-based and the request is one-based, so pageNum 0 asks for
        // page 1 and pageNum 2 asks for page 3.
        recomendInfoListRequestModel.pageNumber = pageNum + 1;
        recomendInfoListRequestModel.pageSize = pageSize;
        interactor.getRecommendCourse(recomendInfoListRequestModel)
                .subscribe(new Consumer<List<IRecommendCourse>>() {
                    @Override
                    public void accept(List<IRecommendCourse> recommendCourseViewModels) throws Exception {
                        // 判断当前有没有数据进行适配
                        if (Utility.listHasElement(recommendCourseViewModels)) {
                            // Only a non-empty result reaches receiveData, so the view is never
                            // handed an empty recommendation list from this path.
                            view.receiveData(tranformRecommendList(recommendCourseViewModels));
                        }
                        // 当请求条数少于最大请求条数的时候说明无更多数据
                        if (recommendCourseViewModels.size() < pageSize) {
                            // The count here is of the recommendation items as returned, before
                            // tranformRecommendList flattens them: a reply of 3 items is below 8
                            // and ends paging.
                            view.noMoreData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        // The raw exception message is forwarded to the view, after the full
                        // throwable has been logged.
                        view.receiveDataError(throwable.getMessage());
                    }
                });
    }

    public void loadCourseByCategoryId(int categoryId, int pageNum, String appCode) {
        CategoryCourseRequestModel requestModel = new CategoryCourseRequestModel();
        requestModel.pageNum = pageNum + 1;
        requestModel.pageSize = pageSize;
        requestModel.categoryId = categoryId;
        // courseType 1 and the user's location are added only in this variant and in
        // getCourseList's course type; getCourseListByUserId sends neither.
        requestModel.courseType = 1;
        requestModel.appCode = appCode;

        LocationModel location = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = location.getProvince().areaName;
        requestModel.city = location.getCity().areaName;
        requestModel.region = location.getCounty().areaName;

        // Delivery, mapping and the end-of-list check are shared with the other category and user
        // queries through loadCourseList.
        loadCourseList(requestModel);
    }

    public void getCourseListByUserId(int userId, int pageNum, String appCode) {
        CategoryCourseRequestModel requestModel = new CategoryCourseRequestModel();
        requestModel.pageNum = pageNum + 1;
        requestModel.pageSize = pageSize;
        // Filters only by the given user and the app code; no location, course type or status
        // filter is sent.
        requestModel.userId = userId;
        requestModel.appCode = appCode;
        loadCourseList(requestModel);
    }

    public void getCourseList(int pageNum, String appCode) {
        CategoryCourseRequestModel requestModel = new CategoryCourseRequestModel();
        requestModel.pageNum = pageNum + 1;
        requestModel.pageSize = pageSize;
        requestModel.courseType = 1;//只显示普通课程
        List<String> openStatusList = new ArrayList<>();
        openStatusList.add("OPEN");//只显示公开课程
        requestModel.openStatus = openStatusList;
        List<String> publicStatusList = new ArrayList<>();
        publicStatusList.add("PUBLIC");//只显示公开课程
        requestModel.publicStatus = publicStatusList;
        // Besides approved courses, pending and rejected ones are requested too, so the list can
        // hold entries whose courseStatus and rejectReason tranformList carries through to the
        // view.
        List<String> courseStatusList = new ArrayList<>();
        courseStatusList.add("APPROVED");//显示课程审核通过
        courseStatusList.add("WAIT_APPROVE");//显示课程待审核
        courseStatusList.add("REJECTED");//显示课程审核失败
        requestModel.courseStatus = courseStatusList;

        // Unlike getCourseListByUserId, the user here is always the logged-in user taken from
        // userInfoModel.
        requestModel.userId = userInfoModel.getUserId();
        requestModel.appCode = appCode;
        loadCourseList(requestModel);
    }

    public void getShortVideoDemo() {
        // When no ShortVideoInteractor is available the method does nothing and the view receives
        // no callback at all.
        ShortVideoInteractor interactor = getAnotherInteractor(ShortVideoInteractor.class);
        if (interactor != null) {
            // Requests the demo identified by the COURSE_DEMO key.
            interactor.getShortVideoAndCourseDemo("COURSE_DEMO")
                    .subscribe(new Consumer<ShortVideoDemoViewModel>() {
                        @Override
                        public void accept(ShortVideoDemoViewModel shortVideoDemoViewModel) throws Exception {
                            if (shortVideoDemoViewModel != null) {
                                view.getShortVideoDemoSuccess(shortVideoDemoViewModel);
                            } else {
                                // A null model is treated as a failure and reported with the
                                // generic load-failed string resource instead of an exception
                                // message.
                                view.receiveDataError(currentContext().getString(R.string.toast_load_info_failed));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            e.printStackTrace();
                            Timber.e(e.getMessage());
                            view.receiveDataError(e.getMessage());
                        }
                    });
        }
    }

    /**
     * Shared delivery for CategoryCourseRequestModel queries: maps the courses, sends them to the
     * view, then signals the end of paging when fewer than pageSize came back.
     */
    private void loadCourseList(CategoryCourseRequestModel requestModel) {
        interactor.getCategoryCourseList(requestModel)
                .subscribe(new Consumer<List<CourseListViewModel>>() {
                    @Override
                    public void accept(List<CourseListViewModel> courseListViewModels) throws Exception {
                        if (courseListViewModels != null) {
                            // A non-null empty list is still delivered, as an empty mapped list,
                            // and is then followed by noMoreData because 0 is below 8.
                            view.receiveData(tranformList(courseListViewModels));
                        }
                        // 当请求条数少于最大请求条数的时候说明无更多数据
                        if (courseListViewModels.size() < pageSize) {
                            view.noMoreData();
                        }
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
     * Builds a new list in the same order, copying the id, the name as title, the image URL as
     * smallPicture, video_hit as video_heat, plus creation time and review status fields.
     */
    private List<CourseDetailInfoViewModel> tranformList(List<CourseListViewModel> models){
        List<CourseDetailInfoViewModel>modelList = new ArrayList<>();
        for(CourseListViewModel temp :models){
            CourseDetailInfoViewModel courseDetailInfoViewModel= new CourseDetailInfoViewModel();
            courseDetailInfoViewModel.courseId = temp.courseId;
            courseDetailInfoViewModel.title = temp.courseName;
            courseDetailInfoViewModel.smallPicture = temp.courseImgUrl;
            courseDetailInfoViewModel.video_heat = temp.video_hit;
            courseDetailInfoViewModel.createTime = temp.createTime;
            courseDetailInfoViewModel.courseStatus = temp.courseStatus;
            courseDetailInfoViewModel.rejectReason = temp.rejectReason;
            modelList.add(courseDetailInfoViewModel);
        }
        return modelList;
    }

    private List<CourseDetailInfoViewModel> transformZhiNonglist(List<CourseListViewModel> models) {
        List<CourseDetailInfoViewModel>modelList = new ArrayList<>();
        for(CourseListViewModel temp :models){
            CourseDetailInfoViewModel courseDetailInfoViewModel= new CourseDetailInfoViewModel();
            courseDetailInfoViewModel.courseId = temp.courseId;
            courseDetailInfoViewModel.title = temp.courseName;
            courseDetailInfoViewModel.smallPicture = temp.courseImgUrl;
            courseDetailInfoViewModel.video_heat = temp.createTime;
            courseDetailInfoViewModel.courseStatus = temp.courseStatus;
            courseDetailInfoViewModel.rejectReason = temp.rejectReason;
            modelList.add(courseDetailInfoViewModel);
        }
        return modelList;
    }

    /**
     * Keeps only NgCourseSectionItemViewModel entries and concatenates their course lists in
     * order, dropping every other IRecommendCourse type; two sections of 3 and 2 courses give one
     * list of 5.
     */
    private List<CourseDetailInfoViewModel> tranformRecommendList(List<IRecommendCourse> modelList) {
        List<CourseDetailInfoViewModel> courseList = new ArrayList<>();
        for (IRecommendCourse item : modelList) {
            if (item instanceof NgCourseSectionItemViewModel) {
                courseList.addAll(((NgCourseSectionItemViewModel)item).courseList);
            }
        }
        return courseList;
    }

}
