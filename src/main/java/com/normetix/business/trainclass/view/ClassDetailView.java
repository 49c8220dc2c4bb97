/*
 * What the presenter reports to the class detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.trainclass.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.NewClassDetailViewModel;

/**
 * Callbacks the class detail presenter reports through; the online classroom screen fills the
 * detail, the course lessons and the announcement, and gives the schedule and training-info calls
 * empty bodies.
 */
public interface ClassDetailView extends BaseView {
    void joinClassFailed(String message);

    void joinClassSuccess();

    void loadClassScheduleSuccess(NGClassDetailViewModel model);

    void loadNgCourseDetailSuccess(CourseDetailInfoViewModel courseDetailInfoViewModel);

    void loadUserTrainingClassInfoSuccess(MyNGClassTrainingSimpleViewModel model);

    /**
     * Two text parts of the announcement; the screen shows them on separate lines.
     */
    void receiveClassAnnouncement(String text, String text1);

    void receiveData(NewClassDetailViewModel arrayList);

    void receiveDataError(String localizedMessage);
}
