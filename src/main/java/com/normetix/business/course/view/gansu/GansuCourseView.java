/*
 * What the presenter reports to the gansu course screen (implemented by GansuCourseFragment).
 */
package com.normetix.business.course.view.gansu;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;

import java.util.List;

public interface GansuCourseView extends BaseView {
    void loadEduCategoriesSuccess(List<CourseCategoryViewModel> list);

    void loadFailed(String msg);
}
