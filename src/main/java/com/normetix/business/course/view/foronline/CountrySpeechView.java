/*
 * What the presenter reports to the country speech screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;

import java.util.List;

public interface CountrySpeechView extends BaseView {
    void loadCourseCategoryList(List<CourseCategoryViewModel> courseCategoryList, List<String> list1);

    void receiveDataError(String localizedMessage);
}
