/*
 * What the presenter reports to the course detail2020 screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;

import java.util.List;

public interface CourseDetail2020View extends BaseView {
    void loadCourseDetailSuccess(CourseDetailInfoViewModel data);

    void loadDataFailed(String localizedMessage);

    void noMoreData();

    void receiveData(CourseEvalutionViewModel arrayList);

    void receiveImageFile(List list);
}
