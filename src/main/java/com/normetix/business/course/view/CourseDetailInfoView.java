/*
 * What the presenter reports to the course detail info screen (implemented by CourseDetailActivity).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;

import java.util.List;

/**
 * There are four groups: the detail itself (receiveData, noMoreData, receiveDataError), image
 * files, and join, reserve and favourite, each with a success and a failure call.
 */
public interface CourseDetailInfoView extends BaseView {
    void receiveData(CourseDetailInfoViewModel courseDetailInfo);

    void noMoreData();

    void receiveDataError(String msg);

    /**
     * Receives file paths, not URLs.
     */
    void receiveImageFile(List<String> filePathList);

    void joinCourseSuccess();

    void joinCourseFailed(String msg);

    void reservedCourseSuccess(String msg);

    void reservedCourseFailed(String msg);

    /**
     * The flag passed in is the favourite state after the operation.
     */
    void favoriteCourseSuccess(boolean userFavorited);

    void favoriteCourseFailed(String msg);
}
