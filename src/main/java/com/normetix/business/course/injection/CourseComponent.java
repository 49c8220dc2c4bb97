/*
 * Dagger component for the course module, built on AppComponent with BaseModule and CourseModule;
 * its inject overloads fill the @Inject fields of activities, fragments, a custom view and a tool.
 * Dagger picks the overload by the argument's compile-time type and fills only the fields declared
 * on that type and its superclasses, so a subclass needs its own method for its own fields. All
 * targets share one @ActivityScope: scoped objects are shared among the targets that one component
 * instance injects, and separate instances each hold their own.
 */
package com.normetix.business.course.injection;

import com.normetix.base.injection.ActivityScope;
import com.normetix.base.injection.AppComponent;
import com.normetix.base.injection.BaseModule;

import com.normetix.business.course.tool.ClassInfoTool;
import com.normetix.business.course.view.CategoryCourseListFragment;
import com.normetix.business.course.view.CourseCategoryMenuActivity;
import com.normetix.business.course.view.LiveCourseListActivity;
import com.normetix.business.course.view.CourseExamPageActivity;
import com.normetix.business.course.view.CourseDetailActivity;
import com.normetix.business.course.view.CourseEvaluationActivity;
import com.normetix.business.course.view.CourseInfoEvaluationFragment;
import com.normetix.business.course.view.CourseMainFragment;
import com.normetix.business.course.view.CourseTeacherInteractionActivity;
import com.normetix.business.course.view.LiveCameraSurfaceFragment;
import com.normetix.business.course.view.CourseSearchActivity;
import com.normetix.business.course.view.CourseTopicDetailActivity;
import com.normetix.business.course.view.CourseTopicListActivity;
import com.normetix.business.course.view.examination.ExamActivity;
import com.normetix.business.course.view.examination.ExamEntryActivity;
import com.normetix.business.course.view.examination.ExamRecordActivity;
import com.normetix.business.course.view.foronline.ClassDynamicListActivity;
import com.normetix.business.course.view.foronline.CourseDetail2020Activity;
import com.normetix.business.course.view.foronline.NgCourseDetailActivity;
import com.normetix.business.course.view.foronline.CountrySpeechActivity;
import com.normetix.business.course.view.foronline.CourseDetail2020BottomView;
import com.normetix.business.course.view.foronline.DeclareClassSignActivity;
import com.normetix.business.course.view.foronline.NgCourseCategorySelectActivity;
import com.normetix.business.course.view.foronline.NgCourseEvaluateActivity;
import com.normetix.business.course.view.foronline.NgCourseListFragment;
import com.normetix.business.course.view.foronline.NgCourseMainFragment;
import com.normetix.business.course.view.foronline.NgCourseSearchActivity;
import com.normetix.business.course.view.foronline.NgTrainingClassListActivity;
import com.normetix.business.course.view.foronline.ScanCodeJoinClassConfirmActivity;
import com.normetix.business.course.view.foronline.UpdateUserInfoActivity;
import com.normetix.business.course.view.gansu.GansuCategoryContentFragment;
import com.normetix.business.course.view.gansu.GansuCategoryDetailActivity;
import com.normetix.business.course.view.gansu.GansuCourseFragment;

import dagger.Component;

/**
 * Injects the course module's screens and tools.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = {BaseModule.class, CourseModule.class})
public interface CourseComponent {
    // Each target type can be listed only once, because Java rejects two inject methods with the
    // same parameter type.
    void inject(CourseMainFragment fragment);

    void inject(CategoryCourseListFragment fragment);

    void inject(NgCourseSearchActivity activity);

    void inject(CourseSearchActivity activity);

    void inject(CourseEvaluationActivity activity);

    void inject(NgCourseEvaluateActivity activity);

    void inject(CourseTeacherInteractionActivity activity);

    void inject(LiveCameraSurfaceFragment fragment);

    void inject(UpdateUserInfoActivity activity);

    void inject(ClassDynamicListActivity activity);

    void inject(DeclareClassSignActivity activity);

    void inject(NgTrainingClassListActivity activity);

    void inject(ScanCodeJoinClassConfirmActivity activity);

    void inject(CourseDetailActivity activity);

    void inject(CourseInfoEvaluationFragment fragment);

    // A View target: Dagger treats it like any other class and fills its fields only when its
    // owner calls this method.
    void inject(CourseDetail2020BottomView view);

    void inject(CourseDetail2020Activity activity);

    void inject(NgCourseDetailActivity activity);

    void inject(CountrySpeechActivity activity);

    void inject(NgCourseMainFragment fragment);

    void inject(GansuCourseFragment fragment);

    void inject(NgCourseListFragment fragment);

    void inject(GansuCategoryContentFragment fragment);

    void inject(GansuCategoryDetailActivity activity);

    void inject(CourseExamPageActivity activity);

    void inject(NgCourseCategorySelectActivity activity);

    void inject(CourseTopicListActivity activity);

    void inject(LiveCourseListActivity activity);

    void inject(CourseCategoryMenuActivity activity);

    void inject(CourseTopicDetailActivity activity);

    void inject(ExamEntryActivity activity);

    // The exam screens are listed one by one because Dagger needs the exact type of each target.
    void inject(ExamActivity activity);

    void inject(ExamRecordActivity activity);

    // A plain tool, not a screen; its @Inject fields stay null until something calls this method
    // with it.
    void inject(ClassInfoTool tool);
}
