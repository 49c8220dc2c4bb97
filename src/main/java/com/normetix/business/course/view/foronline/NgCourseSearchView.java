/*
 * What the presenter reports to the ng course search screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseListWithResultCountViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSearchHistoryItemViewModel;

import java.util.List;

public interface NgCourseSearchView extends BaseView {
    void loadSearchHistory(List<NgCourseSearchHistoryItemViewModel> list);

    void noMoreData();

    void receiveData(CourseListWithResultCountViewModel arrayList);

    void receiveDataError(String localizedMessage);
}
