/*
 * What the presenter reports to the course topic list screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;

import java.util.List;

public interface CourseTopicListView extends BaseView {
    void noMoreData();

    void receiveData(List arrayList);

    void receiveDataError(String localizedMessage);
}
