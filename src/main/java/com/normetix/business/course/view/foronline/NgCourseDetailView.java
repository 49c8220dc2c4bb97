/*
 * What the presenter reports to the ng course detail screen (implemented by the class that owns the presenter).
 */
package com.normetix.business.course.view.foronline;

import com.normetix.base.view.BaseView;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;

import java.util.List;

/**
 * Callbacks the presenter makes to the online course detail screen: the course detail, its
 * lessons, the class schedule, the user's training-class info, the results of joining a declared
 * class and of the classroom check, and one shared failure callback.
 */
public interface NgCourseDetailView extends BaseView {
    void applyJoinDeclareClassSuccess();

    void checkClassroomStatusSuccess(String message);

    void loadAllLesson(List<NgCourseCategoryItemViewModel> list);

    void loadClassScheduleSuccess(NGClassDetailViewModel model);

    void loadDeclareClassInfo(CourseDetailInfoViewModel result);

    void loadFailed(String message);

    void loadNgCourseDetailSuccess(CourseDetailInfoViewModel courseDetailInfoViewModel);

    void loadUserTrainingClassInfoSuccess(MyNGClassTrainingSimpleViewModel model);

    /**
     * The list is a raw type, so the compiler does not check its element type.
     */
    void receiveImageFile(List list);

    /**
     * Carries a whole CourseDetailInfoViewModel, as loadNgCourseDetailSuccess does, not just the
     * dynamic list.
     */
    void reloadDynamicListSuccess(CourseDetailInfoViewModel infoModel);
}
