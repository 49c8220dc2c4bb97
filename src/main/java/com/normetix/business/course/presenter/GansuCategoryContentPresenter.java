/*
 * Feeds the category content screen with a recommended course block, a category course block and
 * banners. Each request fills the province, city and region from the user's location before
 * calling the interactor. Recommended courses and category courses share the
 * loadRecommendCourseSuccess callback: the category result is wrapped in a single section so it
 * looks like a recommendation item. All failures are logged and passed to loadFailed with the
 * exception message.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.requestmodel.CategoryCourseRequestModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.view.gansu.GansuCategoryContentView;
import com.normetix.business.location.tool.LocationTool;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.language.LanguageUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class GansuCategoryContentPresenter extends BasePresenter<CourseInteractor, GansuCategoryContentView> {

    @Inject
    public GansuCategoryContentPresenter() {

    }

    /**
     * Requests the first page of four course recommendations for the given app code. The language
     * code is sent in the country field.
     */
    public void loadNgRecommendCourses(String appCode) {
        RecomendInfoListRequestModel requestModel = new RecomendInfoListRequestModel();
        requestModel.appCode = appCode;
        requestModel.recommendType = "COURSE";
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.country = LanguageUtil.getServiceMessageLanguageByCode();
        requestModel.province = locationModel.getProvince().areaName;
        requestModel.city = locationModel.getCity().areaName;
        requestModel.region = locationModel.getCounty().areaName;
        requestModel.pageNumber = 1;
        requestModel.pageSize = 4;

        interactor.getRecommendCourse(requestModel)
                .subscribe(new Consumer<List<IRecommendCourse>>() {
                    @Override
                    public void accept(List<IRecommendCourse> iRecommendCourses) throws Exception {
                        // An empty or null result calls nothing on the view, so the screen keeps
                        // whatever it showed before and gets no failure callback.
                        if (Utility.listHasElement(iRecommendCourses)) {
                            view.loadRecommendCourseSuccess(iRecommendCourses);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.loadFailed(throwable.getMessage());
                    }
                });
    }

    /**
     * Loads the first four courses of a top-level category. It always uses the built-in APP_CODE
     * rather than a caller-supplied one.
     */
    public void loadCategoryCourse(int categoryId) {
        CategoryCourseRequestModel requestModel = new CategoryCourseRequestModel();
        requestModel.pageNum = 1;
        requestModel.pageSize = 4;
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = locationModel.getProvince().areaName;
        requestModel.city = locationModel.getCity().areaName;
        requestModel.region = locationModel.getCounty().areaName;
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.firstCategoryId = categoryId;
        interactor.getCategoryCourseList(requestModel)
                .subscribe(courseListViewModels -> {
                    // Section type 1 marks a block of course cards. Each list course is copied
                    // into a CourseDetailInfoViewModel, and video_hit is stored as video_heat.
                    NgCourseSectionItemViewModel sectionItemViewModel = new NgCourseSectionItemViewModel();
                    sectionItemViewModel.sectionType = 1;
                    for (CourseListViewModel course : courseListViewModels) {
                        CourseDetailInfoViewModel courseDetail = new CourseDetailInfoViewModel();
                        courseDetail.courseId = course.courseId;
                        courseDetail.title = course.courseName;
                        courseDetail.video_heat = course.video_hit;
                        courseDetail.smallPicture = course.courseImgUrl;
                        sectionItemViewModel.courseList.add(courseDetail);
                    }
                    List<IRecommendCourse> finalList = new ArrayList<>();
                    finalList.add(sectionItemViewModel);
                    // A one-element list is delivered even when no courses came back, so the view
                    // receives an empty section rather than nothing.
                    view.loadRecommendCourseSuccess(finalList);
                }, throwable -> {
                    Timber.e(throwable);
                    view.loadFailed(throwable.getMessage());
                });
    }

    public void loadNgCourseMainBannerInfo(String appCode) {
        BannerItemRequestModel requestModel;
        // Guests use the server-provided default location when one is set. Everyone else,
        // including guests when no default exists, uses the request location derived from the
        // user's stored location. This branch calls getRequestLocation, whereas the other loaders
        // call getNormetixLocation.
        if (userInfoModel.isGuest() && ServerUrlUtil.defaultLocation != null) {
            requestModel = new BannerItemRequestModel();
            requestModel.province = ServerUrlUtil.defaultLocation.getProvince().areaName;
            requestModel.city = ServerUrlUtil.defaultLocation.getCity().areaName;
            requestModel.region = ServerUrlUtil.defaultLocation.getCounty().areaName;
        } else {
            LocationModel locationModel = LocationTool.getDefault().getRequestLocation(userInfoModel.getLocation());
            requestModel = new BannerItemRequestModel();
            requestModel.province = locationModel.getProvince().areaName;
            requestModel.city = locationModel.getCity().areaName;
            requestModel.region = locationModel.getCounty().areaName;
        }
        requestModel.appCode = appCode;
        // Requests banners for position 1, at the location level chosen by ServerUrlUtil.
        requestModel.position = 1;
        requestModel.level = ServerUrlUtil.getRequestLocationLevel();
        interactor.getNgCourseMainBannerInfo(requestModel)
                .subscribe(new Consumer<NgCourseMainViewModel>() {
                    @Override
                    public void accept(NgCourseMainViewModel infoViewModel) throws Exception {
                        // Only the banner list of the returned model is used. Any other content in
                        // it is ignored here.
                        view.loadBannerInfoSuccess(infoViewModel.bannerList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable);
                        view.loadFailed(throwable.getMessage());
                    }
                });
    }

}
