/*
 * What the presenter reports to the ng course main screen (implemented by NgCourseMainFragment).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;

import java.util.List;

/**
 * Callbacks the presenter makes to the online course home: the home data and the end of paging,
 * the category list with its ids, the recommended and all-kinds course lists, the recent live
 * course and the country speech data. There are also separate timeout signals for three sections
 * and a double-click refresh.
 */
public interface NgCourseMainView extends BaseView {
    void noMoreData();

    void receiveData(NgCourseMainViewModel viewModel);

    void receiveDataError(String msg);

    void loadCourseCategoryList(List<CourseCategoryViewModel> categoryModelList, List<String> categoryIds);

    void loadAllKindsOfCourses(List<IRecommendCourse> courseInfoList);

    void loadNgRecommendCourses(List<IRecommendCourse> recommendCourseList);

    void loadRecentLiveCourseSuccess(CourseDetailInfoViewModel liveCourseModel);

    void loadCountrySpeechDataSuccess(List<CountrySpeechViewModel> countrySpeechDataSuccess);

    /**
     * Each timeout method names one section, so the view can react to that section alone timing
     * out.
     */
    void userClassInfotimeout();

    void userInterestCourseTimeOut();

    void recommendedCourseTimeOut();

    void doubleClickRefresh();
}
