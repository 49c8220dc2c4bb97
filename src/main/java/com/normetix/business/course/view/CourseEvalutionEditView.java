/*
 * What the presenter reports to the course evalution edit screen (implemented by NgCourseEvaluateActivity).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;

public interface CourseEvalutionEditView extends BaseView {
    void commitSuccess();

    void commitFailed(String msg);
}
