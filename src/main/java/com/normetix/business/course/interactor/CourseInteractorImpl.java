/*
 * Turns each course-module operation into one POST call on CourseService. Each method names a
 * server method through uri, hands over a body and passes the response through an ApiResult
 * transformer. Calls that only report success use courseService.simple with ApiResult.simple().
 * Calls that return data use a typed CourseService method with ApiResult.content(), which yields
 * the model type the method declares. Some methods build a new HashMap from their arguments,
 * renaming a few keys on the way; the rest forward the caller's map or request model unchanged. No
 * method keeps data between calls, so they can run in any order.
 */
package com.normetix.business.course.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.CourseService;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Runs the course module's calls on the server through CourseService.
 */
public class CourseInteractorImpl implements CourseInteractor {
    /**
     * The only state the class holds. It is final and set once in the constructor, so every method
     * talks to the same service.
     */
    private final CourseService courseService;

    /**
     * The service is stored as given; a null here only surfaces when a method first calls through
     * it, as a NullPointerException.
     */
    public CourseInteractorImpl(CourseService courseService) {
        this.courseService = courseService;
    }

    /**
     * Builds the address for a server method name, always with the fixed "POST" and "1.1"
     * arguments. Every call in this class goes through here, so changing either value changes all
     * endpoints at once.
     */
    private static String uri(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /**
     * Forwards the caller's map unchanged; no keys are added or checked here, so it must already
     * hold what bison.lessonComment.add expects.
     */
    @Override
    public Observable<SimpleViewModel> addLessonComment(Map<String, Object> commentMap) {
        // ApiResult.simple() turns the response into the SimpleViewModel this method declares;
        // every success-only call below uses the same pairing.
        return courseService.simple(uri("bison.lessonComment.add"), commentMap).compose(ApiResult.simple());
    }

    /**
     * The three arguments go under their own names. userId is boxed to an Integer while the ids
     * beside it stay strings, and a null string goes in as a null entry, since HashMap accepts
     * null values.
     */
    @Override
    public Observable<SimpleViewModel> changeLiveRecordStatus(String liveRecordId, int userId, String liveStatus) {
        // HashMap keeps no insertion order, so the order of the put calls below has no effect on
        // the body.
        HashMap<String, Object> body = new HashMap<>();
        body.put("liveRecordId", liveRecordId);
        body.put("userId", userId);
        body.put("liveStatus", liveStatus);
        return courseService.simple(uri("bison.liveRecord.status"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> checkClassroomStatus(HashMap<String, Object> requestMap) {
        return courseService.simple(uri("bison.classroom.checkStatus"), requestMap).compose(ApiResult.simple());
    }

    /**
     * Posts to the same endpoint as lessonFavoriteAdd, but builds the body from three string ids
     * instead of taking the caller's map.
     */
    @Override
    public Observable<SimpleViewModel> courseLessonCollectionCreate(String userId, String courseId, String lessonId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("courseId", courseId);
        body.put("lessonId", lessonId);
        return courseService.simple(uri("bison.lessonFavorite.add"), body).compose(ApiResult.simple());
    }

    /**
     * Mirrors courseLessonCollectionCreate against the remove endpoint, the same one
     * lessonFavoriteRemove uses.
     */
    @Override
    public Observable<SimpleViewModel> courseLessonCollectionRemove(String userId, String courseId, String lessonId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("courseId", courseId);
        body.put("lessonId", lessonId);
        return courseService.simple(uri("bison.lessonFavorite.remove"), body).compose(ApiResult.simple());
    }

    /**
     * The lesson id is sent under "lessonId", not under the parameter's name. action is passed as
     * given, with no check on its value.
     */
    @Override
    public Observable<SimpleViewModel> courseLessonStatistics(int courseId, int courseLessonId, String action) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("lessonId", courseLessonId);
        body.put("action", action);
        return courseService.simple(uri("bison.lessonStatistic.add"), body).compose(ApiResult.simple());
    }

    /**
     * The review text goes under "content". score is sent as the caller's string, not parsed or
     * range-checked here.
     */
    @Override
    public Observable<SimpleViewModel> createCourseReview(int userId, int courseId, String evalutionContent, String score) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("courseId", courseId);
        body.put("content", evalutionContent);
        body.put("score", score);
        return courseService.simple(uri("bison.courseReview.add"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> decalreClassJoin(int classId, int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("classId", classId);
        body.put("userId", userId);
        return courseService.simple(uri("bison.declareClass.join"), body).compose(ApiResult.simple());
    }

    /**
     * The request model itself is the body, not a map. The same DeclareClassSignRequestModel type
     * also drives the list and summary calls below.
     */
    @Override
    public Observable<SimpleViewModel> declareClassSign(DeclareClassSignRequestModel requestModel) {
        return courseService.simple(uri("bison.declareSign.add"), requestModel).compose(ApiResult.simple());
    }

    /**
     * This call and declareClassSignSummary share courseService.signs and the UserSignViewModel
     * result; only the server method name differs.
     */
    @Override
    public Observable<UserSignViewModel> declareClassSignList(DeclareClassSignRequestModel requestModel) {
        return courseService.signs(uri("bison.declareSign.list"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<UserSignViewModel> declareClassSignSummary(DeclareClassSignRequestModel requestModel) {
        return courseService.signs(uri("bison.declareSign.summary"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> declareTrainingUserCheck(Map<String, Object> queryString) {
        return courseService.simple(uri("bison.declareUser.check"), queryString).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> dynamicCommentAdd(Map<String, Object> requestParams) {
        return courseService.simple(uri("bison.classDynamicComment.add"), requestParams).compose(ApiResult.simple());
    }

    /**
     * This method and eduCourseUnFavorite use separate add and remove endpoints with a
     * caller-built map. favoriteCourse instead sends one boolean to a set endpoint.
     */
    @Override
    public Observable<SimpleViewModel> eduCourseFavorite(HashMap<String, Object> model) {
        return courseService.simple(uri("bison.courseFavorite.add"), model).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> eduCourseUnFavorite(HashMap<String, Object> model) {
        return courseService.simple(uri("bison.courseFavorite.remove"), model).compose(ApiResult.simple());
    }

    /**
     * Both states go to the same endpoint. For example, favoriteCourse(7, 42, false) sends
     * {userId=7, courseId=42, favorite=false}.
     */
    @Override
    public Observable<SimpleViewModel> favoriteCourse(int userId, int courseId, boolean favorite) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("courseId", courseId);
        body.put("favorite", favorite);
        return courseService.simple(uri("bison.courseFavorite.set"), body).compose(ApiResult.simple());
    }

    /**
     * Java picks between this method and the next overload by the argument's static type. A
     * CategoryCourseRequestModel goes to bison.course.list and a CourseSearchRequestModel to
     * bison.course.search; both return lists of CourseListViewModel.
     */
    @Override
    public Observable<List<CourseListViewModel>> getCategoryCourseList(CategoryCourseRequestModel requestModel) {
        return courseService.courseList(uri("bison.course.list"), requestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CourseListViewModel>> getCategoryCourseList(CourseSearchRequestModel requestModel) {
        return courseService.courseList(uri("bison.course.search"), requestModel).compose(ApiResult.content());
    }

    /**
     * Takes the same request model as the list overload but calls bison.course.page. Its result
     * type holds a result count alongside the courses.
     */
    @Override
    public Observable<CourseListWithResultCountViewModel> getCategoryCourseListWithResultCount(CategoryCourseRequestModel requestModel) {
        return courseService.coursePage(uri("bison.course.page"), requestModel).compose(ApiResult.content());
    }

    /**
     * Hits the same endpoint as getCourseCategory. Here the caller supplies the filters; there the
     * map is empty.
     */
    @Override
    public Observable<List<CourseCategoryViewModel>> getCategoryList(HashMap<String, Object> map) {
        return courseService.categories(uri("bison.courseCategory.tree"), map).compose(ApiResult.content());
    }

    /**
     * classId is sent under "classroomId". Paging here uses pageNum and pageSize, unlike the start
     * and limit pairs of other list calls.
     */
    @Override
    public Observable<CourseEvalutionViewModel> getClassCommentList(int classId, int pageSize, int pageNum) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("classroomId", classId);
        body.put("pageSize", pageSize);
        body.put("pageNum", pageNum);
        return courseService.evaluations(uri("bison.classComment.list"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<NgCourseCategoryItemViewModel>> getClassroomAllLessons(HashMap<String, Object> params) {
        return courseService.classLessons(uri("bison.classroomCourse.list"), params).compose(ApiResult.content());
    }

    /**
     * Pages with start and limit, as getLearnedCourseList does, rather than with pageNum and
     * pageSize.
     */
    @Override
    public Observable<List<CourseListViewModel>> getCollectedCourseList(int userId, int start, int limit) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("start", start);
        body.put("limit", limit);
        return courseService.courseList(uri("bison.courseFavorite.courses"), body).compose(ApiResult.content());
    }

    /**
     * Sends an empty map, so the category tree is requested with no filters at all.
     */
    @Override
    public Observable<List<CourseCategoryViewModel>> getCourseCategory() {
        HashMap<String, Object> body = new HashMap<>();
        return courseService.categories(uri("bison.courseCategory.tree"), body).compose(ApiResult.content());
    }

    /**
     * The pageSize argument is sent under "limit". Callers pass a page size, but the body carries
     * it as a limit.
     */
    @Override
    public Observable<CourseEvalutionViewModel> getCourseEvalution(int courseId, int start, int pageSize) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("start", start);
        body.put("limit", pageSize);
        return courseService.evaluations(uri("bison.courseReview.list"), body).compose(ApiResult.content());
    }

    /**
     * The final map casts the typed list from courseService.texts to a raw List to fit the
     * declared Observable<List>. Element types are not checked by this cast.
     */
    @Override
    public Observable<List> getCourseLessonFile(String userId, String fileType, String courseCode, String lessonId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("fileType", fileType);
        body.put("courseCode", courseCode);
        body.put("lessonId", lessonId);
        return courseService.texts(uri("bison.lessonFile.list"), body).compose(ApiResult.content()).map(list -> (List) list);
    }

    @Override
    public Observable<CourseTopicDetailViewModel> getCourseTopicDetail(int topicId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("topicId", topicId);
        return courseService.topic(uri("bison.courseTopic.get"), body).compose(ApiResult.content());
    }

    /**
     * Uses the same raw-List cast as getCourseLessonFile. locationCode goes in as given, null
     * included.
     */
    @Override
    public Observable<List> getCourseTopicList(int pageNum, int pageSize, String locationCode) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        body.put("locationCode", locationCode);
        return courseService.topics(uri("bison.courseTopic.list"), body).compose(ApiResult.content()).map(list -> (List) list);
    }

    @Override
    public Observable<SimpleViewModel> getFaceVerifyFailedMessage(String certifyId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("certifyId", certifyId);
        return courseService.simple(uri("bison.faceVerify.result"), body).compose(ApiResult.simple());
    }

    /**
     * keyword is put even when null or empty, so the key is always present in the map.
     */
    @Override
    public Observable<List<CourseListViewModel>> getLearnedCourseList(int userId, String keyword, int start, int limit) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("keyword", keyword);
        body.put("start", start);
        body.put("limit", limit);
        return courseService.courseList(uri("bison.courseJoin.courses"), body).compose(ApiResult.content());
    }

    /**
     * Both lesson comment methods post to bison.lessonComment.list and return
     * CourseEvalutionViewModel; they differ only in the map type they accept.
     */
    @Override
    public Observable<CourseEvalutionViewModel> getLessonCommentList(Map<String, Object> params) {
        return courseService.evaluations(uri("bison.lessonComment.list"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<CourseEvalutionViewModel> getLessonCommentListWithTotalCount(HashMap<String, Object> modelMap) {
        return courseService.evaluations(uri("bison.lessonComment.list"), modelMap).compose(ApiResult.content());
    }

    /**
     * Returns a list from bison.trainingClass.mine, filtered by the user and type sent as numbers.
     */
    @Override
    public Observable<List<MyNGClassTrainingSimpleViewModel>> getMyTrainingClassInfoList(int userId, int type) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("type", type);
        return courseService.classes(uri("bison.trainingClass.mine"), body).compose(ApiResult.content());
    }

    /**
     * Returns a single MyNGClassTrainingSimpleViewModel from bison.trainingClass.latest, not a
     * list. evaluateStatus and type are sent as given.
     */
    @Override
    public Observable<MyNGClassTrainingSimpleViewModel> getMyTrainingClassList(int userId, int evaluateStatus, int type) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("evaluateStatus", evaluateStatus);
        body.put("type", type);
        return courseService.classInfo(uri("bison.trainingClass.latest"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<List<MyNGClassTrainingSimpleViewModel>> getNGClassroomInfoList(Map<String, Object> requestParams) {
        return courseService.classes(uri("bison.classroom.mine"), requestParams).compose(ApiResult.content());
    }

    @Override
    public Observable<NgCourseMainViewModel> getNgCourseMainBannerInfo(BannerItemRequestModel requestModel) {
        return courseService.courseMain(uri("bison.courseBanner.get"), requestModel).compose(ApiResult.content());
    }

    /**
     * The ArrayList copy constructor accepts a collection of any subtype. Copying the server's
     * list into a new ArrayList therefore lets it be returned as List<IRecommendCourse>, which
     * generics would not allow for the original list directly.
     */
    @Override
    public Observable<List<IRecommendCourse>> getRecommendCourse(RecomendInfoListRequestModel recomendInfoListRequestModel) {
        return courseService.courseSections(uri("bison.courseRecommend.list"), recomendInfoListRequestModel).compose(ApiResult.content()).<List<IRecommendCourse>>map(ArrayList::new);
    }

    @Override
    public Observable<List<CourseDetailInfoViewModel>> getRecommendCourseByUserId(HashMap<String, Object> map) {
        // Returns full CourseDetailInfoViewModel items rather than the lighter list models used by
        // the other recommendation calls.
        return courseService.courseDetails(uri("bison.courseRecommend.user"), map).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CourseListViewModel>> getRecommendLiveCourse(RecomendInfoListRequestModel recomendInfoListRequestModel) {
        return courseService.courseList(uri("bison.courseRecommend.live"), recomendInfoListRequestModel).compose(ApiResult.content());
    }

    @Override
    public Observable<MyNGClassTrainingSimpleViewModel> getSingleClassroomInfo(Map<String, Object> requestParams) {
        return courseService.classInfo(uri("bison.classroom.get"), requestParams).compose(ApiResult.content());
    }

    /**
     * Uses the same copy-to-widen step as getRecommendCourse, here over the lesson favorite list.
     */
    @Override
    public Observable<List<IRecommendCourse>> getUserCourseFavoriteList(HashMap<String, Object> modelMap) {
        return courseService.lessonFavorites(uri("bison.lessonFavorite.list"), modelMap).compose(ApiResult.content()).<List<IRecommendCourse>>map(ArrayList::new);
    }

    @Override
    public Observable<SimpleViewModel> joinCourse(int userId, int courseId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("courseId", courseId);
        return courseService.simple(uri("bison.course.join"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> lessonFavoriteAdd(HashMap<String, Object> params) {
        return courseService.simple(uri("bison.lessonFavorite.add"), params).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> lessonFavoriteRemove(HashMap<String, Object> params) {
        return courseService.simple(uri("bison.lessonFavorite.remove"), params).compose(ApiResult.simple());
    }

    /**
     * The same ArrayList copy widens the server's dynamics list to the ClassDynamicItemView
     * interface type.
     */
    @Override
    public Observable<List<ClassDynamicItemView>> loadClassDynamicList(HashMap<String, Object> requestMap3) {
        return courseService.dynamics(uri("bison.classDynamic.list"), requestMap3).compose(ApiResult.content()).<List<ClassDynamicItemView>>map(ArrayList::new);
    }

    /**
     * Accepts a raw HashMap, and the response is reduced to a single Integer from
     * courseService.number.
     */
    @Override
    public Observable<Integer> loadClassFaceVerificationConfig(HashMap param) {
        return courseService.number(uri("bison.classFaceConfig.get"), param).compose(ApiResult.content());
    }

    @Override
    public Observable<List<CountrySpeechViewModel>> loadCountrySpeechData(HashMap<String, Object> queryMap) {
        return courseService.speeches(uri("bison.countrySpeech.list"), queryMap).compose(ApiResult.content());
    }

    /**
     * Builds the same body as loadNgCourseDetail minus groupId, but calls bison.course.detail
     * instead of bison.course.ngDetail.
     */
    @Override
    public Observable<CourseDetailInfoViewModel> loadCourseDetail(int courseId, int userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("userId", userId);
        return courseService.courseDetail(uri("bison.course.detail"), body).compose(ApiResult.content());
    }

    /**
     * Same endpoint, service method and result type as loadExamDetail.
     */
    @Override
    public Observable<CourseExamResultViewModel> loadCourseTestDetail(Map<String, Object> queryString) {
        return courseService.examResult(uri("bison.examRecord.detail"), queryString).compose(ApiResult.content());
    }

    /**
     * This call and loadFinalExamRecordList share courseService.examRecords and the result type;
     * only the server method name differs.
     */
    @Override
    public Observable<List<ExamRecordItemViewModel>> loadCourseTestRecordList(HashMap<String, Object> params) {
        return courseService.examRecords(uri("bison.examRecord.courseTests"), params).compose(ApiResult.content());
    }

    /**
     * Accepts a raw Map and forwards it unchanged, returning a list of class models.
     */
    @Override
    public Observable<List<MyNGClassTrainingSimpleViewModel>> loadDeclareUserStatus(Map params) {
        return courseService.classes(uri("bison.declareUser.status"), params).compose(ApiResult.content());
    }

    /**
     * Returns the comment list wrapped in one ArticleDetailViewModel rather than as a list.
     */
    @Override
    public Observable<ArticleDetailViewModel> loadDynamicCommentList(Map<String, Object> param) {
        return courseService.dynamicComments(uri("bison.classDynamicComment.list"), param).compose(ApiResult.content());
    }

    @Override
    public Observable<ClassDynamicItemViewModel> loadDynamicDetailInfo(Map<String, Object> detailParam) {
        return courseService.dynamic(uri("bison.classDynamic.get"), detailParam).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> loadEduSystemConfig(HashMap param) {
        return courseService.simple(uri("bison.eduSystemConfig.get"), param).compose(ApiResult.simple());
    }

    @Override
    public Observable<CourseExamResultViewModel> loadExamDetail(Map<String, Object> queryString) {
        return courseService.examResult(uri("bison.examRecord.detail"), queryString).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> loadFaceCertifyId(HashMap<String, Object> param) {
        return courseService.simple(uri("bison.faceVerify.certifyId"), param).compose(ApiResult.simple());
    }

    /**
     * The whole ExamViewModel comes back from courseService.finalExam; nothing here splits it into
     * a list.
     */
    @Override
    public Observable<ExamViewModel> loadFinalExamList(HashMap<String, Object> params) {
        return courseService.finalExam(uri("bison.finalExam.start"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<List<ExamRecordItemViewModel>> loadFinalExamRecordList(HashMap<String, Object> params) {
        return courseService.examRecords(uri("bison.examRecord.finalExams"), params).compose(ApiResult.content());
    }

    /**
     * groupId is a string put beside the two numeric ids, null included if the caller passes none.
     */
    @Override
    public Observable<CourseDetailInfoViewModel> loadNgCourseDetail(int courseId, int userId, String groupId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("userId", userId);
        body.put("groupId", groupId);
        return courseService.courseDetail(uri("bison.course.ngDetail"), body).compose(ApiResult.content());
    }

    /**
     * All four values go under their own names; only userId is numeric.
     */
    @Override
    public Observable<SimpleViewModel> notifyPPTChange(int userId, String imageUrl, String chatroomId, String lessonId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("imageUrl", imageUrl);
        body.put("chatroomId", chatroomId);
        body.put("lessonId", lessonId);
        return courseService.simple(uri("bison.livePpt.notify"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> postClassDynamic(HashMap<String, Object> dataMap) {
        return courseService.simple(uri("bison.classDynamic.add"), dataMap).compose(ApiResult.simple());
    }

    @Override
    public Observable<List<CourseExamOptionViewModel>> queryExaminationData(int courseId, int moduleType) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("courseId", courseId);
        body.put("classId", moduleType);
        return courseService.examPaper(uri("bison.courseExam.paper"), body).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> recordUserStudyBehavior(UserStudyBehaviorRequestModel requestModel) {
        return courseService.simple(uri("bison.studyBehavior.add"), requestModel).compose(ApiResult.simple());
    }

    /**
     * reserveStatus is sent as the caller's string, with no check on its value.
     */
    @Override
    public Observable<SimpleViewModel> reservedCourse(String reserveStatus, int userId, String lessonId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("reserveStatus", reserveStatus);
        body.put("userId", userId);
        body.put("lessonId", lessonId);
        return courseService.simple(uri("bison.courseReserve.set"), body).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> saveClassroomComment(Map<String, Object> params) {
        return courseService.simple(uri("bison.classComment.add"), params).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> saveFavoriteCategory(HashMap<String, Object> params) {
        return courseService.simple(uri("bison.favoriteCategory.save"), params).compose(ApiResult.simple());
    }

    @Override
    public Observable<SimpleViewModel> saveUserAntiSpam(HashMap<String, Object> requestMap) {
        return courseService.simple(uri("bison.antiSpam.add"), requestMap).compose(ApiResult.simple());
    }

    /**
     * No timing happens here: each call posts one heartbeat, and any repetition is up to the
     * caller.
     */
    @Override
    public Observable<SimpleViewModel> sendLiveHeartBeat(String liveId, int userId, String userEvent, String sessionId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("liveId", liveId);
        body.put("userId", userId);
        body.put("userEvent", userEvent);
        body.put("sessionId", sessionId);
        return courseService.simple(uri("bison.liveHeartbeat.add"), body).compose(ApiResult.simple());
    }

    /**
     * This call and submitFinalExam return CourseExamResultViewModel through
     * courseService.examResult, the same service method and type the detail lookups use.
     */
    @Override
    public Observable<CourseExamResultViewModel> submitExamination(HashMap<String, Object> params) {
        return courseService.examResult(uri("bison.courseExam.submit"), params).compose(ApiResult.content());
    }

    @Override
    public Observable<CourseExamResultViewModel> submitFinalExam(HashMap<String, Object> params) {
        return courseService.examResult(uri("bison.finalExam.submit"), params).compose(ApiResult.content());
    }

    /**
     * Forwards the caller's map and returns the UpdateUserInfoViewModel the server sends back.
     */
    @Override
    public Observable<UpdateUserInfoViewModel> userBaseUpdate(Map<String, Object> queryString) {
        return courseService.userBase(uri("bison.userBase.update"), queryString).compose(ApiResult.content());
    }

    /**
     * topicItemId is a long, so it goes into the map as a Long while topicId goes in as an
     * Integer.
     */
    @Override
    public Observable<SimpleViewModel> viewTopicCourseItem(int topicId, long topicItemId, String resourceType) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("topicId", topicId);
        body.put("topicItemId", topicItemId);
        body.put("resourceType", resourceType);
        return courseService.simple(uri("bison.courseTopicView.add"), body).compose(ApiResult.simple());
    }
}
