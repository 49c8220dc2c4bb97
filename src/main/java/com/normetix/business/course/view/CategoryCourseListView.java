/*
 * What the presenter reports to the category course list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;

import java.util.List;

public interface CategoryCourseListView extends BaseView {
    void loadReadHistroyList(List<? extends IRecommendCourse> renderList);

    void noMoreData();

    void receiveData(List<CourseListViewModel> arrayList);

    void receiveDataError(String localizedMessage);

    void refreshData(List<CourseListViewModel> data);
}
