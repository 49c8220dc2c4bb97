/*
 * The Course module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.course.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.community.model.ArticleDetailViewModel;
import com.normetix.business.community.model.BannerItemRequestModel;
import com.normetix.business.community.model.RecomendInfoListRequestModel;
import com.normetix.business.course.model.requestmodel.CategoryCourseRequestModel;
import com.normetix.business.course.model.requestmodel.UserStudyBehaviorRequestModel;
import com.normetix.business.course.model.respmodel.CourseSearchRequestModel;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemView;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemViewModel;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.business.course.model.viewmodel.CourseExamOptionViewModel;
import com.normetix.business.course.model.viewmodel.CourseExamResultViewModel;
import com.normetix.business.course.model.viewmodel.CourseListViewModel;
import com.normetix.business.course.model.viewmodel.CourseListWithResultCountViewModel;
import com.normetix.business.course.model.viewmodel.CourseTopicDetailViewModel;
import com.normetix.business.course.model.viewmodel.DeclareClassSignRequestModel;
import com.normetix.business.course.model.viewmodel.ExamRecordItemViewModel;
import com.normetix.business.course.model.viewmodel.ExamViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.course.model.viewmodel.UpdateUserInfoViewModel;
import com.normetix.business.course.model.viewmodel.UserSignViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method returns an RxJava Observable of its answer. Arguments come as typed values, as
 * request models or as loose maps; for the map forms the caller alone decides the keys and values,
 * and nothing here checks them.
 */
public interface CourseInteractor extends BaseInteractor {
    /**
     * The comment's fields go in as a map, so a misspelled key compiles without error.
     */
    Observable<SimpleViewModel> addLessonComment(Map<String, Object> commentMap);

    Observable<SimpleViewModel> changeLiveRecordStatus(String liveRecordId, int userId, String liveStatus);

    Observable<SimpleViewModel> checkClassroomStatus(HashMap<String, Object> requestMap);

    /**
     * Create and remove take the same three ids, all as Strings, while most methods here take
     * userId as an int; a caller holding an int must convert it.
     */
    Observable<SimpleViewModel> courseLessonCollectionCreate(String userId, String courseId, String lessonId);

    Observable<SimpleViewModel> courseLessonCollectionRemove(String userId, String courseId, String lessonId);

    Observable<SimpleViewModel> courseLessonStatistics(int courseId, int courseLessonId, String action);

    /**
     * score goes in as a String, while the ids are ints.
     */
    Observable<SimpleViewModel> createCourseReview(int userId, int courseId, String evalutionContent, String score);

    Observable<SimpleViewModel> decalreClassJoin(int classId, int userId);

    /**
     * declareClassSign, declareClassSignList and declareClassSignSummary share the
     * DeclareClassSignRequestModel type; the list and summary calls both emit a UserSignViewModel.
     */
    Observable<SimpleViewModel> declareClassSign(DeclareClassSignRequestModel requestModel);

    Observable<UserSignViewModel> declareClassSignList(DeclareClassSignRequestModel requestModel);

    Observable<UserSignViewModel> declareClassSignSummary(DeclareClassSignRequestModel requestModel);

    Observable<SimpleViewModel> declareTrainingUserCheck(Map<String, Object> queryString);

    Observable<SimpleViewModel> dynamicCommentAdd(Map<String, Object> requestParams);

    /**
     * Favoriting has two forms: eduCourseFavorite and eduCourseUnFavorite take maps, while
     * favoriteCourse takes typed ids and a boolean for the direction.
     */
    Observable<SimpleViewModel> eduCourseFavorite(HashMap<String, Object> model);

    Observable<SimpleViewModel> eduCourseUnFavorite(HashMap<String, Object> model);

    Observable<SimpleViewModel> favoriteCourse(int userId, int courseId, boolean favorite);

    /**
     * Overloaded by request type, so the compile-time type of the model decides which call runs.
     */
    Observable<List<CourseListViewModel>> getCategoryCourseList(CategoryCourseRequestModel requestModel);

    Observable<List<CourseListViewModel>> getCategoryCourseList(CourseSearchRequestModel requestModel);

    /**
     * Takes the same request type as the first getCategoryCourseList overload but emits a
     * different result type.
     */
    Observable<CourseListWithResultCountViewModel> getCategoryCourseListWithResultCount(CategoryCourseRequestModel requestModel);

    Observable<List<CourseCategoryViewModel>> getCategoryList(HashMap<String, Object> map);

    /**
     * Paging order is pageSize then pageNum, the reverse of getCourseTopicList; all the arguments
     * are ints, so swapped values still compile.
     */
    Observable<CourseEvalutionViewModel> getClassCommentList(int classId, int pageSize, int pageNum);

    Observable<List<NgCourseCategoryItemViewModel>> getClassroomAllLessons(HashMap<String, Object> params);

    /**
     * Paged by start and limit rather than by a page number and size, as is getLearnedCourseList.
     */
    Observable<List<CourseListViewModel>> getCollectedCourseList(int userId, int start, int limit);

    Observable<List<CourseCategoryViewModel>> getCourseCategory();

    /**
     * Mixes the two paging styles: a start together with a pageSize.
     */
    Observable<CourseEvalutionViewModel> getCourseEvalution(int courseId, int start, int pageSize);

    /**
     * Raw List: no element type is declared, so callers cast each element and the compiler cannot
     * check it; getCourseTopicList emits the same.
     */
    Observable<List> getCourseLessonFile(String userId, String fileType, String courseCode, String lessonId);

    Observable<CourseTopicDetailViewModel> getCourseTopicDetail(int topicId);

    Observable<List> getCourseTopicList(int pageNum, int pageSize, String locationCode);

    Observable<SimpleViewModel> getFaceVerifyFailedMessage(String certifyId);

    Observable<List<CourseListViewModel>> getLearnedCourseList(int userId, String keyword, int start, int limit);

    Observable<CourseEvalutionViewModel> getLessonCommentList(Map<String, Object> params);

    Observable<CourseEvalutionViewModel> getLessonCommentListWithTotalCount(HashMap<String, Object> modelMap);

    /**
     * Emits a list; getMyTrainingClassList below takes an extra evaluateStatus and emits a single
     * model.
     */
    Observable<List<MyNGClassTrainingSimpleViewModel>> getMyTrainingClassInfoList(int userId, int type);

    Observable<MyNGClassTrainingSimpleViewModel> getMyTrainingClassList(int userId, int evaluateStatus, int type);

    Observable<List<MyNGClassTrainingSimpleViewModel>> getNGClassroomInfoList(Map<String, Object> requestParams);

    Observable<NgCourseMainViewModel> getNgCourseMainBannerInfo(BannerItemRequestModel requestModel);

    /**
     * Elements are typed only by the IRecommendCourse interface, so a caller that needs a concrete
     * class has to cast; getUserCourseFavoriteList emits the same.
     */
    Observable<List<IRecommendCourse>> getRecommendCourse(RecomendInfoListRequestModel recomendInfoListRequestModel);

    Observable<List<CourseDetailInfoViewModel>> getRecommendCourseByUserId(HashMap<String, Object> map);

    Observable<List<CourseListViewModel>> getRecommendLiveCourse(RecomendInfoListRequestModel recomendInfoListRequestModel);

    Observable<MyNGClassTrainingSimpleViewModel> getSingleClassroomInfo(Map<String, Object> requestParams);

    Observable<List<IRecommendCourse>> getUserCourseFavoriteList(HashMap<String, Object> modelMap);

    Observable<SimpleViewModel> joinCourse(int userId, int courseId);

    Observable<SimpleViewModel> lessonFavoriteAdd(HashMap<String, Object> params);

    Observable<SimpleViewModel> lessonFavoriteRemove(HashMap<String, Object> params);

    Observable<List<ClassDynamicItemView>> loadClassDynamicList(HashMap<String, Object> requestMap3);

    /**
     * Raw HashMap parameter, so any key and value types compile; loadEduSystemConfig and
     * loadDeclareUserStatus take raw maps too. Emits a bare Integer rather than a view model.
     */
    Observable<Integer> loadClassFaceVerificationConfig(HashMap param);

    Observable<List<CountrySpeechViewModel>> loadCountrySpeechData(HashMap<String, Object> queryMap);

    Observable<CourseDetailInfoViewModel> loadCourseDetail(int courseId, int userId);

    /**
     * loadCourseTestDetail, loadExamDetail, submitExamination and submitFinalExam all emit
     * CourseExamResultViewModel.
     */
    Observable<CourseExamResultViewModel> loadCourseTestDetail(Map<String, Object> queryString);

    Observable<List<ExamRecordItemViewModel>> loadCourseTestRecordList(HashMap<String, Object> params);

    Observable<List<MyNGClassTrainingSimpleViewModel>> loadDeclareUserStatus(Map params);

    /**
     * Emits the community module's ArticleDetailViewModel type.
     */
    Observable<ArticleDetailViewModel> loadDynamicCommentList(Map<String, Object> param);

    Observable<ClassDynamicItemViewModel> loadDynamicDetailInfo(Map<String, Object> detailParam);

    Observable<SimpleViewModel> loadEduSystemConfig(HashMap param);

    Observable<CourseExamResultViewModel> loadExamDetail(Map<String, Object> queryString);

    Observable<SimpleViewModel> loadFaceCertifyId(HashMap<String, Object> param);

    Observable<ExamViewModel> loadFinalExamList(HashMap<String, Object> params);

    Observable<List<ExamRecordItemViewModel>> loadFinalExamRecordList(HashMap<String, Object> params);

    /**
     * Same result type as loadCourseDetail, with a groupId String added.
     */
    Observable<CourseDetailInfoViewModel> loadNgCourseDetail(int courseId, int userId, String groupId);

    /**
     * userId is an int; the image URL, chatroom id and lesson id are Strings.
     */
    Observable<SimpleViewModel> notifyPPTChange(int userId, String imageUrl, String chatroomId, String lessonId);

    Observable<SimpleViewModel> postClassDynamic(HashMap<String, Object> dataMap);

    Observable<List<CourseExamOptionViewModel>> queryExaminationData(int courseId, int moduleType);

    Observable<SimpleViewModel> recordUserStudyBehavior(UserStudyBehaviorRequestModel requestModel);

    Observable<SimpleViewModel> reservedCourse(String reserveStatus, int userId, String lessonId);

    Observable<SimpleViewModel> saveClassroomComment(Map<String, Object> params);

    Observable<SimpleViewModel> saveFavoriteCategory(HashMap<String, Object> params);

    Observable<SimpleViewModel> saveUserAntiSpam(HashMap<String, Object> requestMap);

    /**
     * Like changeLiveRecordStatus, takes userId as an int and every other argument as a String.
     */
    Observable<SimpleViewModel> sendLiveHeartBeat(String liveId, int userId, String userEvent, String sessionId);

    Observable<CourseExamResultViewModel> submitExamination(HashMap<String, Object> params);

    Observable<CourseExamResultViewModel> submitFinalExam(HashMap<String, Object> params);

    Observable<UpdateUserInfoViewModel> userBaseUpdate(Map<String, Object> queryString);

    /**
     * topicItemId is a long while topicId is an int; an int widens to long silently, but a long
     * passed as topicId needs an explicit cast.
     */
    Observable<SimpleViewModel> viewTopicCourseItem(int topicId, long topicItemId, String resourceType);
}
