/*
 * What the presenter reports to the ng course category select screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;

public interface NgCourseCategorySelectView extends BaseView {
    void userInterestUpdateFailed(String message);

    void userInterestUpdateSuccess();
}
