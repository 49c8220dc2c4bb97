/*
 * Pages through the courses of a category for the category detail screen, ten per page. Each page
 * is wrapped into one course-card section and appended to the view. A page shorter than the page
 * size tells the view there is nothing more to load.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.requestmodel.CategoryCourseRequestModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.view.gansu.GansuCategoryDetailView;
import com.normetix.business.location.tool.LocationTool;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class GansuCategoryDetailPresenter extends BasePresenter<CourseInteractor, GansuCategoryDetailView> {

    private static final int PAGE_SIZE = 10;

    @Inject
    public GansuCategoryDetailPresenter() {

    }


    /**
     * The caller supplies the page number, so it also decides whether a result starts a new list
     * or continues one. Nothing here tracks the current page.
     */
    public void loadCategoryCourse(int pageNum, int categoryId, int firstCategoryId) {
        CategoryCourseRequestModel requestModel = new CategoryCourseRequestModel();
        requestModel.pageNum = pageNum;
        requestModel.pageSize = PAGE_SIZE;
        LocationModel locationModel = LocationTool.getDefault().getNormetixLocation(userInfoModel.getLocation());
        requestModel.province = locationModel.getProvince().areaName;
        requestModel.city = locationModel.getCity().areaName;
        requestModel.region = locationModel.getCounty().areaName;
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        requestModel.firstCategoryId = firstCategoryId;
        // A categoryId of zero or below leaves the subcategory filter unset, so only
        // firstCategoryId restricts the result and the whole top-level category is listed.
        if (categoryId > 0) {
            requestModel.categoryId = categoryId;
        }
        interactor.getCategoryCourseList(requestModel)
                .subscribe(courseListViewModels -> {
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
                    view.receiveData(finalList);
                    // Paging ends on any short page. For example, 7 results with a page size of 10
                    // call noMoreData, while exactly 10 do not, so a last page that is exactly
                    // full needs one more, empty, request.
                    if (courseListViewModels.size() < PAGE_SIZE) {
                        view.noMoreData();
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    view.receiveDataError(throwable.getMessage());
                });
    }
}
