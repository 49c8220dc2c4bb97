/*
 * What the presenter reports to the course main screen (implemented by CourseMainFragment).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;

import java.util.List;

public interface CourseMainView extends BaseView {
    void receiveData(List<CourseCategoryViewModel> categoryViewModels);

    void joinClassSuccess(String url);

    void joinClassFailed(String message);

    void noMoreData();

    void receiveDataError(String message);
}
