/*
 * What the presenter reports to the short video and course screen (implemented by ShortVideoAndCourseFragment).
 */
package com.normetix.business.shortvideo.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.shortvideo.model.ShortVideoDemoViewModel;

import java.util.List;

public interface ShortVideoAndCourseView extends BaseView {
    void noMoreData();

    void receiveData(List<IRecommendCourse> list);

    void receiveDataError(String errorID);

    void deleteThreadSuccess(int position);

    void getShortVideoDemoSuccess(ShortVideoDemoViewModel demoViewModel);

    void operationFailed(String errorMsg);
}
