/*
 * What the presenter reports to the course teacher interaction screen (implemented by CourseTeacherInteractionActivity).
 */
package com.normetix.business.course.view;

import com.normetix.base.view.BaseView;

import java.util.List;

public interface CourseTeacherInteractionView extends BaseView {
    void receiveImageFile(List<String> imageUrlList);

    void receiveImageFileFailed(String resultMsg);
}
