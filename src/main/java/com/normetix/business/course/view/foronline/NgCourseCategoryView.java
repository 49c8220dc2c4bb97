/*
 * What the presenter reports to the ng course category screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;

public interface NgCourseCategoryView extends BaseView {
    void courseLessonCollectionOperation(int operation, String text1);

    void operationFailed(String message);
}
