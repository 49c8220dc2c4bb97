/*
 * Declares the course module's Retrofit calls. Each one posts its body, of any type, to the url it
 * is given, and the return type fixes only how the answer's content is parsed. Several server
 * methods can therefore share one Java method. Each returns the server's envelope as a cold
 * Observable that sends nothing until subscribed, and ApiResult unwraps it.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemViewModel;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.business.course.model.viewmodel.CourseExamOptionViewModel;
import com.normetix.business.course.model.viewmodel.CourseExamResultViewModel;
import com.normetix.business.course.model.viewmodel.CourseLessonFavoriteViewModel;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.CourseListWithResultCountViewModel;
import com.normetix.business.course.model.viewmodel.CourseTopicDetailViewModel;
import com.normetix.business.course.model.viewmodel.CourseTopicItemViewModel;
import com.normetix.business.course.model.viewmodel.ExamRecordItemViewModel;
import com.normetix.business.course.model.viewmodel.ExamViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.model.viewmodel.UpdateUserInfoViewModel;
import com.normetix.business.course.model.viewmodel.UserSignViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The course module's server calls (courses, lessons, exams, live lessons, classes), one method
 * per kind of answer; the method name travels in the URL.
 */
public interface CourseService {
    /**
     * For answers whose content is not read. Unwrap with ApiResult.simple(), because an empty
     * content passed through content() becomes a null, which RxJava 2 rejects.
     */
    @POST
    Observable<BaseRespModel<Object>> simple(@Url String url, @Body Object body);

    /**
     * A single integer, such as a count, under the same null rule as simple.
     */
    @POST
    Observable<BaseRespModel<Integer>> number(@Url String url, @Body Object body);

    /**
     * A list of plain strings as content.
     */
    @POST
    Observable<BaseRespModel<List<String>>> texts(@Url String url, @Body Object body);

    /**
     * Only the courses; coursePage adds the count of results for paged searches.
     */
    @POST
    Observable<BaseRespModel<List<CourseListViewModel>>> courseList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CourseListWithResultCountViewModel>> coursePage(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<NgCourseSectionItemViewModel>>> courseSections(@Url String url, @Body Object body);

    /**
     * A list and a single answer of the same detail model, so one parser handles both.
     */
    @POST
    Observable<BaseRespModel<List<CourseDetailInfoViewModel>>> courseDetails(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CourseDetailInfoViewModel>> courseDetail(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<CourseCategoryViewModel>>> categories(@Url String url, @Body Object body);

    /**
     * The whole course main page in one model.
     */
    @POST
    Observable<BaseRespModel<NgCourseMainViewModel>> courseMain(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CourseEvalutionViewModel>> evaluations(@Url String url, @Body Object body);

    /**
     * The lessons of a class, grouped in the category item model.
     */
    @POST
    Observable<BaseRespModel<List<NgCourseCategoryItemViewModel>>> classLessons(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<CourseLessonFavoriteViewModel>>> lessonFavorites(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<CourseTopicItemViewModel>>> topics(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CourseTopicDetailViewModel>> topic(@Url String url, @Body Object body);

    /**
     * classes and classInfo share MyNGClassTrainingSimpleViewModel, the model
     * RouterTool.goToClassDetailPage reads to pick the class detail screen.
     */
    @POST
    Observable<BaseRespModel<List<MyNGClassTrainingSimpleViewModel>>> classes(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<MyNGClassTrainingSimpleViewModel>> classInfo(@Url String url, @Body Object body);

    /**
     * A list and a single dynamic of the same item model.
     */
    @POST
    Observable<BaseRespModel<List<ClassDynamicItemViewModel>>> dynamics(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<ClassDynamicItemViewModel>> dynamic(@Url String url, @Body Object body);

    /**
     * Comments of a class dynamic, parsed into the article detail model of the community module.
     */
    @POST
    Observable<BaseRespModel<ArticleDetailViewModel>> dynamicComments(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<CountrySpeechViewModel>>> speeches(@Url String url, @Body Object body);

    /**
     * The questions of an exam, each with its options; finalExam answers the exam model and
     * examResult the score.
     */
    @POST
    Observable<BaseRespModel<List<CourseExamOptionViewModel>>> examPaper(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<ExamViewModel>> finalExam(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CourseExamResultViewModel>> examResult(@Url String url, @Body Object body);

    /**
     * The user's past exams, one item each.
     */
    @POST
    Observable<BaseRespModel<List<ExamRecordItemViewModel>>> examRecords(@Url String url, @Body Object body);

    /**
     * The user's sign-in record.
     */
    @POST
    Observable<BaseRespModel<UserSignViewModel>> signs(@Url String url, @Body Object body);

    /**
     * The user's base info for the update screen.
     */
    @POST
    Observable<BaseRespModel<UpdateUserInfoViewModel>> userBase(@Url String url, @Body Object body);
}
