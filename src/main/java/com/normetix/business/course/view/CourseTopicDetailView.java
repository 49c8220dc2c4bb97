/*
 * What the presenter reports to the course topic detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseTopicDetailViewModel;

public interface CourseTopicDetailView extends BaseView {
    void receiveData(CourseTopicDetailViewModel arrayList);

    void receiveDataError(String localizedMessage);
}
