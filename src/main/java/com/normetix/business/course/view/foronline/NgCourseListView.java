/*
 * What the presenter reports to the ng course list screen (implemented by NgCourseListFragment).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;

import java.util.List;

public interface NgCourseListView extends BaseView {
    void noMoreData();

    void receiveData(List<CourseDetailInfoViewModel> courseViewList);

    void receiveDataError(String errorMessage);

    void getShortVideoDemoSuccess(ShortVideoDemoViewModel shortVideoViewModel);
}
