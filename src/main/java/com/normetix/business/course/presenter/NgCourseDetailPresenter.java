/*
 * Loads and assembles the data behind a course or class detail screen and pushes each result to an
 * NgCourseDetailView. Each public method builds a request map from its arguments and the logged-in
 * user's id, subscribes to an interactor observable, and calls exactly one view success method or
 * loadFailed. The class-detail loaders zip several requests so the view receives one combined
 * CourseDetailInfoViewModel, built by the private transform helpers, only after every request has
 * emitted. The anti-spam methods share two private builders before a fire-and-forget save.
 * Study-behaviour and anti-spam saves never notify the view.
 */
package com.normetix.business.course.presenter;

import javax.inject.Inject;

import android.text.TextUtils;

import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.presenter.BasePresenter;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.requestmodel.UserStudyBehaviorRequestModel;
import com.normetix.business.course.model.viewmodel.AntiSpamInfoModel;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemView;
import com.normetix.business.course.model.viewmodel.ClassDynamicItemViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseCategoryItemViewModel;
import com.normetix.business.course.view.foronline.NgCourseDetailView;
import com.normetix.business.trainclass.interactor.TrainClassInteractor;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.common.utils.DeviceInfoUtil;
import com.normetix.common.utils.IpHelper;
import com.normetix.common.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Function3;
import io.realm.internal.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * Every subscription reports errors through Timber and, except for the fire-and-forget calls,
 * through view.loadFailed with the throwable's message, so the view sees at most one outcome per
 * call.
 */
public class NgCourseDetailPresenter extends BasePresenter<CourseInteractor, NgCourseDetailView> {
    @Inject
    public NgCourseDetailPresenter() {
    }


    /**
     * The groupId is passed through unchanged, and the interactor's single result goes straight to
     * loadNgCourseDetailSuccess with no transformation here.
     */
    public void loadCourseInfo(int courseId, String groupId){
        interactor.loadNgCourseDetail(courseId, userInfoModel.getUserId(), groupId).subscribe(modelList -> view.loadNgCourseDetailSuccess(modelList), throwable -> {
            Timber.e(throwable);
            view.loadFailed(throwable.getMessage());

        });
    }

    /**
     * Fires two or three requests (class info, all lessons, optionally the dynamic feed) and
     * merges them into one CourseDetailInfoViewModel, so the view is updated once rather than
     * piecemeal.
     */
    public void loadYunClassDetailInfo(int classId, boolean searchClassDynamic, boolean isOpenFaceVerification, String faceVerificationCertifyId){
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("classroomId", classId);
        requestMap.put("userId", userInfoModel.getUserId());
        requestMap.put("deviceId", new DeviceInfoUtil(currentContext()).getDeviceUuid().toString());
        // The face-verification keys are sent only when verification is on; when it is off,
        // neither isOpenFaceVerification nor certifyId appears in the request.
        if (isOpenFaceVerification){
            requestMap.put("isOpenFaceVerification", 1);
            requestMap.put("certifyId", faceVerificationCertifyId);
        }

        HashMap<String, Object> requestMap2 = new HashMap<>();
        requestMap2.put("pageNum", 1);
        // A page size of 999 on page 1 fetches the whole lesson list in one response;
        // refreshAllLessonProgress and loadNGClassDetailInfo build the identical map, so changes
        // here should be mirrored there.
        requestMap2.put("pageSize", 999);
        requestMap2.put("classroomId", classId);
        requestMap2.put("userId", userInfoModel.getUserId());
        requestMap2.put("hasFavorite", 1);
        requestMap2.put("courseStatus", "APPROVED");

        HashMap<String, Object> requestMap3 = new HashMap<>();
        requestMap3.put("pageNum", 1);
        // Three dynamics are requested, but the transform keeps at most two: a response of 3 items
        // shows the first 2, and a response of 1 item shows that one.
        requestMap3.put("pageSize", 3);
        requestMap3.put("classroomId", classId);
        requestMap3.put("likeUserId", userInfoModel.getUserId());
        requestMap3.put("isPageResult", 1);

        Observable<MyNGClassTrainingSimpleViewModel> classInfoModelObservable = interactor.getSingleClassroomInfo(requestMap);
        Observable<List<NgCourseCategoryItemViewModel>> allLessonObservable = interactor.getClassroomAllLessons(requestMap2);
        if (searchClassDynamic) {
            Observable<List<ClassDynamicItemView>> dynamicListObservable = interactor.loadClassDynamicList(requestMap3);

            // zip emits only after every source has emitted, so the view gets nothing until all
            // three requests succeed; an error from any one ends the whole call in loadFailed with
            // no partial result.
            Observable.zip(classInfoModelObservable, allLessonObservable, dynamicListObservable,
                    new Function3<MyNGClassTrainingSimpleViewModel, List<NgCourseCategoryItemViewModel>, List<ClassDynamicItemView>, CourseDetailInfoViewModel>() {
                        @Override
                        public CourseDetailInfoViewModel apply(MyNGClassTrainingSimpleViewModel classModel,
                                                               List<NgCourseCategoryItemViewModel> lessonList, List<ClassDynamicItemView> dynamicList) throws Exception {
                            return transformClassModelToCourseModel(classModel, lessonList, dynamicList);
                        }
                    }).subscribe(modelList -> view.loadNgCourseDetailSuccess(modelList), throwable -> {
                Timber.e(throwable);
                view.loadFailed(throwable.getMessage());

            });
        }else{
            // Without the dynamic feed, an empty list is passed to the transform, so the dynamic
            // fields of the result keep their defaults.
            Observable.zip(classInfoModelObservable, allLessonObservable, Pair::new).subscribe(pair -> {
                MyNGClassTrainingSimpleViewModel classModel = pair.first;
                List<NgCourseCategoryItemViewModel> lessonList = pair.second;
                view.loadNgCourseDetailSuccess(transformClassModelToCourseModel(classModel, lessonList, new ArrayList<>()));
            }, throwable -> {
                Timber.e(throwable);
                view.loadFailed(throwable.getMessage());
            });
        }
    }

    /**
     * Only the lesson list is re-fetched and it goes to loadAllLesson, so class-level data already
     * on screen is not replaced.
     */
    public void refreshAllLessonProgress(int classId){
        HashMap<String, Object> allLessonRequestMap = new HashMap<>();
        allLessonRequestMap.put("pageNum", 1);
        allLessonRequestMap.put("pageSize", 999);
        allLessonRequestMap.put("classroomId", classId);
        allLessonRequestMap.put("userId", userInfoModel.getUserId());
        allLessonRequestMap.put("hasFavorite", 1);
        allLessonRequestMap.put("courseStatus", "APPROVED");
        interactor.getClassroomAllLessons(allLessonRequestMap).subscribe(modelList -> view.loadAllLesson(modelList), throwable -> {
            Timber.e(throwable);
            view.loadFailed(throwable.getMessage());
        });
    }

    public void loadNGClassDetailInfo(int classId){
        HashMap<String, Object> allLessonRequestMap = new HashMap<>();
        allLessonRequestMap.put("pageNum", 1);
        allLessonRequestMap.put("pageSize", 999);
        allLessonRequestMap.put("classroomId", classId);
        allLessonRequestMap.put("userId", userInfoModel.getUserId());
        allLessonRequestMap.put("hasFavorite", 1);
        allLessonRequestMap.put("courseStatus", "APPROVED");

        // The class info here comes from getMyTrainingClassList with the user id and the arguments
        // 0 and 3; classId reaches only the lesson request.
        Observable<MyNGClassTrainingSimpleViewModel> ngClassObservable = interactor.getMyTrainingClassList(userInfoModel.getUserId(), 0, 3);
        Observable<List<NgCourseCategoryItemViewModel>> allLessonObservable = interactor.getClassroomAllLessons(allLessonRequestMap);

        Observable.zip(ngClassObservable, allLessonObservable, Pair::new).subscribe(zipResult -> {
            MyNGClassTrainingSimpleViewModel classModel = zipResult.first;
            List<NgCourseCategoryItemViewModel> lessonList = zipResult.second;
            view.loadNgCourseDetailSuccess(transformClassModelToCourseModel(classModel, lessonList, new ArrayList<>()));
        }, throwable -> {
            Timber.e(throwable);
            view.loadFailed(throwable.getMessage());
        });
    }

    public void loadUserTrainingClassInfo(int classId){
        // When getAnotherInteractor returns null, the method does nothing and the view receives
        // neither success nor failure; loadClassSchedule behaves the same way.
        UserInteractor userInteractor = getAnotherInteractor(UserInteractor.class);
        if (userInteractor != null){
            userInteractor.getMyTrainingClassInfo(classId, userInfoModel.getUserId(), 3).subscribe(modelList -> view.loadUserTrainingClassInfoSuccess(modelList), throwable -> {
                Timber.e(throwable);
                view.loadFailed(throwable.getMessage());
            });
        }
    }

    public void getSingleClassroomInfo(int classId){
        // Unlike loadYunClassDetailInfo, this request carries no userId or face-verification keys,
        // and its result goes to the same view callback as loadUserTrainingClassInfo.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("classroomId", classId);
        requestMap.put("deviceId", new DeviceInfoUtil(currentContext()).getDeviceUuid().toString());
        interactor.getSingleClassroomInfo(requestMap).subscribe(modelList -> view.loadUserTrainingClassInfoSuccess(modelList), throwable -> {
            Timber.e(throwable);
            view.loadFailed(throwable.getMessage());
        });
    }

    public void loadClassSchedule(int classId){
        TrainClassInteractor trainClassInteractor = getAnotherInteractor(TrainClassInteractor.class);
        if (trainClassInteractor != null){
            trainClassInteractor.getTrainingClassManageInfo(classId).subscribe(modelList -> view.loadClassScheduleSuccess(modelList), throwable -> {
                Timber.e(throwable);
                view.loadFailed(throwable.getMessage());
            });
        }
    }

    public void loadDeclareClassInfo(int classId){
        // This local variable shadows the CourseInteractor field, which is why the status request
        // below has to go through this.interactor.
        TrainClassInteractor interactor = getAnotherInteractor(TrainClassInteractor.class);
        if (interactor != null){
            Observable<CourseDetailInfoViewModel>  classInfo = interactor.getDeclareClassInfo(classId, userInfoModel.getUserId(), 3);

            // The status endpoint takes a list of class ids as strings, so the single id is
            // wrapped in a one-element list.
            List<String> classIdList = new ArrayList<>();
            classIdList.add(String.valueOf(classId));
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("classIds", classIdList);
            requestMap.put("userId", userInfoModel.getUserId());
            Observable<List<MyNGClassTrainingSimpleViewModel>> declareStatus = this.interactor.loadDeclareUserStatus(requestMap);

            Observable.zip(classInfo, declareStatus, Pair::new).subscribe(pair -> {
                CourseDetailInfoViewModel declareModel = pair.first;
                List<MyNGClassTrainingSimpleViewModel> declareStatusModel = pair.second;
                // There are three outcomes: a non-null first status is merged into the class info;
                // a null first element or an empty list leaves the info unmerged, with userStatus
                // set to an empty string.
                if (Utility.listHasElement(declareStatusModel)){
                    MyNGClassTrainingSimpleViewModel statusModel = declareStatusModel.get(0);
                    if (statusModel != null) {
                        CourseDetailInfoViewModel result = MyNGClassTrainingSimpleViewModel.transformClassInfoModel(declareModel, statusModel);
                        // On the merged path the class id comes from the status model, not from
                        // the argument.
                        result.classId = String.valueOf(statusModel.classId);
                        view.loadDeclareClassInfo(result);
                    }else{
                        // The fallback still fills classId from the argument so the view always
                        // receives an id, even when no status exists.
                        declareModel.userStatus = "";
                        declareModel.classId = String.valueOf(classId);
                        view.loadDeclareClassInfo(declareModel);
                    }
                }else{
                    declareModel.userStatus = "";
                    declareModel.classId = String.valueOf(classId);
                    view.loadDeclareClassInfo(declareModel);
                }
            }, throwable -> {
                Timber.e(throwable);
                view.loadFailed(throwable.getMessage());
            });
        }
    }

    public void getCourseImageFile(int courseId, String accessToken){
        // A guest sends an empty userId; any other user sends their numeric id as a string.
        String userId = "";
        if (!userInfoModel.isGuest()){
            userId = String.valueOf(userInfoModel.getUserId());
        }
        // The "image_ppt" literal selects the file type requested for the course, and the result
        // goes to receiveImageFile.
        interactor.getCourseLessonFile(userId, "image_ppt", accessToken, String.valueOf(courseId)).subscribe(imageFiles -> {
            ((NgCourseDetailView)view).receiveImageFile(imageFiles);
        }, throwable -> {
            Timber.e(throwable);
            view.loadFailed(throwable.getMessage());
        });
    }

    public void checkClassroomStatus(int classId){
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("courseId", classId);
        requestMap.put("userId", userInfoModel.getUserId());
        interactor.checkClassroomStatus(requestMap).subscribe(simpleModel -> {
            // A response with isSuccess false is not treated as a throwable: its server message is
            // shown through loadFailed.
            if(simpleModel.isSuccess){
                view.checkClassroomStatusSuccess(simpleModel.message);
            }else{
                view.loadFailed(simpleModel.message);
            }
        }, throwable -> {
            Timber.e(throwable);
            view.loadFailed(throwable.getMessage());
        });
    }

    public void recordUserStudyBehavior(UserStudyBehaviorRequestModel requestModel){
        // The call is fire-and-forget: success is ignored and a failure is only logged, so the
        // view is never told either way.
        interactor.recordUserStudyBehavior(requestModel).subscribe( successResponseModel -> {

        }, throwable -> {
            Timber.e(throwable);
        });
    }

    public void reloadDynamicList(int classId){
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("pageNum", 1);
        requestMap.put("pageSize", 3);
        requestMap.put("classroomId", classId);
        requestMap.put("likeUserId", userInfoModel.getUserId());
        requestMap.put("isPageResult", 1);
        interactor.loadClassDynamicList(requestMap).subscribe(modelList -> {
            // A fresh model is always delivered, even when the list is empty; in that case only
            // its default field values reach the view.
            CourseDetailInfoViewModel infoModel = new CourseDetailInfoViewModel();
            if (Utility.listHasElement(modelList)){
                // The total count is read from the first item rather than from the list size; for
                // example, 3 returned items whose first reports totalDynamicCount 12 show 2 items
                // with a total of 12.
                infoModel.totalClassDynamicCount = ((ClassDynamicItemViewModel)modelList.get(0)).totalDynamicCount;
                if (modelList.size()>=2) {
                    // subList returns a view backed by modelList, so the displayed list shares
                    // elements with the response list.
                    infoModel.classDynamicItemViewList = modelList.subList(0, 2);
                }else{
                    infoModel.classDynamicItemViewList = modelList;
                }
                // Here only the kept items (at most two) get type 1, whereas the transform helper
                // marks every returned item.
                for (ClassDynamicItemView itemView : infoModel.classDynamicItemViewList){
                    ClassDynamicItemViewModel itemViewModel = (ClassDynamicItemViewModel)itemView;
                    itemViewModel.type = 1;
                }
            }
            view.reloadDynamicListSuccess(infoModel);
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.loadFailed(throwable.getMessage());
        });
    }

    public void declareClassJoin(int classId){
        interactor.decalreClassJoin(classId, userInfoModel.getUserId()).subscribe(simpleModel -> {
            if (simpleModel.isSuccess){
                view.applyJoinDeclareClassSuccess();
            }else{
                view.loadFailed(simpleModel.message);
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.loadFailed(throwable.getLocalizedMessage());
        });
    }

    public void verifyAntiSpam(int courseId, int lessonId, int classroomId, long captchaVerifyPositionX, long captchaVerifyPositionY){
        // Passing an empty pictureCode makes buildAntiSpamInfo pick the captcha branch with the
        // given positions.
        HashMap<String, Object> requestMap = buildAntiSpamBody("CAPTCHA", classroomId, courseId, lessonId);
        AntiSpamInfoModel antiSpamInfoModel = buildAntiSpamInfo( captchaVerifyPositionX, captchaVerifyPositionY, 0, "");
        requestMap.put("antiSpamInfo", antiSpamInfoModel);
        saveUserAntiSpam(requestMap);

    }

    public void pictureAntiSpam(int courseId, int lessonId, int classroomId, long pictureId, String pictureCode){
        HashMap<String, Object> requestMap = buildAntiSpamBody("PICTURE", classroomId, courseId, lessonId);
        // The picture branch is chosen only because pictureCode is non-empty; an empty code sends
        // captcha-style info with zero positions even though verifyType is "PICTURE".
        AntiSpamInfoModel antiSpamInfoModel = buildAntiSpamInfo(0, 0, pictureId, pictureCode);
        requestMap.put("antiSpamInfo", antiSpamInfoModel);
        saveUserAntiSpam(requestMap);
    }

    /**
     * Builds the part of the anti-spam request shared by both verification types: the type label,
     * the three ids, and the current user's id.
     */
    private HashMap<String, Object> buildAntiSpamBody(String verifyType, int classroomId, int courseId, int lessonId){
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("verifyType", verifyType);
        requestMap.put("classroomId", classroomId);
        requestMap.put("courseId", courseId);
        requestMap.put("lessonId", lessonId);
        requestMap.put("userId", userInfoModel.getUserId());

        return requestMap;
    }

    private AntiSpamInfoModel buildAntiSpamInfo(long captchaVerifyPositionX, long captchaVerifyPositionY, long pictureId, String pictureCode){
        AntiSpamInfoModel antiSpamInfoModel;
        // The IP is read each time a request is built, so it reflects the current network at the
        // moment of verification.
        String ip = IpHelper.getIp(currentContext());
        if (!TextUtils.isEmpty(pictureCode)) {
            antiSpamInfoModel = AntiSpamInfoModel.buildPictureSpamInfo(ip, pictureId, pictureCode);
        }else{
            antiSpamInfoModel = AntiSpamInfoModel.buildVerifySpamInfo(ip, captchaVerifyPositionX, captchaVerifyPositionY);
        }

        return antiSpamInfoModel;
    }

    private void saveUserAntiSpam(HashMap<String, Object> requestMap){
        // As with study behaviour, the save result is discarded and errors are only logged, so the
        // user's flow never waits on or reacts to it.
        interactor.saveUserAntiSpam(requestMap).subscribe(simpleViewModel -> {

        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
        });
    }

    public void refreshEvaluateBtnStatusWhenDeclareSecondStatusChanged(CourseDetailInfoViewModel model){
        List<String> classIds = new ArrayList<>();
        // The declare id is preferred; when it is empty, the numeric courseId is sent instead. For
        // example, declareId "" with courseId 42 sends ["42"].
        classIds.add(!TextUtils.isEmpty(model.declareId) ? model.declareId : String.valueOf(model.courseId));
        HashMap requestMap = new HashMap();
        requestMap.put("classIds", classIds);
        requestMap.put("userId", userInfoModel.getUserId());
        interactor.loadDeclareUserStatus(requestMap).subscribe(trainingClassSimpleViewModels -> {
            // An empty status list ends the call silently: the view is neither updated nor sent a
            // failure.
            if (Utility.listHasElement(trainingClassSimpleViewModels)){
                MyNGClassTrainingSimpleViewModel classInfo = trainingClassSimpleViewModels.get(0);
                // The caller's model is modified in place before the merge, so the passed object
                // keeps the new userStatus after this returns.
                model.userStatus = classInfo.userStatus;
                CourseDetailInfoViewModel result = MyNGClassTrainingSimpleViewModel.transformClassInfoModel(model, classInfo);
                view.loadDeclareClassInfo(result);
            }
        }, throwable -> {
            Timber.e(throwable.getLocalizedMessage());
            view.loadFailed(throwable.getLocalizedMessage());
        });

    }

    /**
     * Integer.valueOf throws NumberFormatException for a null or non-numeric courseId; the lesson
     * list is attached as the same list object, not a copy.
     */
    private CourseDetailInfoViewModel transformClassModelToCourseModel(SimpleCourseViewModel simpleModel, List<NgCourseCategoryItemViewModel> categoryList){
        CourseDetailInfoViewModel result = new CourseDetailInfoViewModel();
        result.courseId = Integer.valueOf(simpleModel.courseId);
        result.about = simpleModel.about;
        result.teachers = simpleModel.teachers;
        result.title = simpleModel.courseTitle;
        result.largePicture = result.largePicture = simpleModel.picUrl;
        result.yunClassCourseLessons = categoryList;

        return result;
    }

    /**
     * Maps the class model onto the course-detail model the view shows, reusing the course fields:
     * class name becomes title, cover becomes largePicture, and introduction becomes about.
     */
    private CourseDetailInfoViewModel transformClassModelToCourseModel(MyNGClassTrainingSimpleViewModel simpleModel, List<NgCourseCategoryItemViewModel> categoryList, List<ClassDynamicItemView> classDynamicItemViews){
        CourseDetailInfoViewModel result = new CourseDetailInfoViewModel();
        result.classId = String.valueOf(simpleModel.yunClassId);
        // With an empty declareId, courseId keeps its default; a non-numeric one throws, which
        // ends the surrounding subscription in its error callback.
        if(!TextUtils.isEmpty(simpleModel.declareId)) {
            result.courseId = Integer.valueOf(simpleModel.declareId);
        }
        result.about = simpleModel.classIntroduction;
        // Teachers are always an empty list for class details, since the class model supplies no
        // teacher data here.
        result.teachers = new ArrayList<>();
        result.title = simpleModel.className;
        result.largePicture = simpleModel.classCover;
        result.evaluateTitle = simpleModel.evaluateTitle;
        result.classStatus = simpleModel.classStatus;
        result.yunClassCourseLessons = categoryList;
        result.courseIdList = buildCourseIdList(categoryList);
        result.examSettingModel = simpleModel.examSettingModel;
        result.needCaptchaVerify = simpleModel.needCaptchaVerify;
        result.needPictureVerify = simpleModel.needPictureVerify;
        result.deviceLimitted = simpleModel.deviceLimitted;
        // Every returned dynamic item is marked type 1 before the list is cut to its first two,
        // and the total count comes from the first item; with no items, both dynamic fields keep
        // their defaults.
        if (Utility.listHasElement(classDynamicItemViews)){
            for (ClassDynamicItemView itemView : classDynamicItemViews){
                ClassDynamicItemViewModel itemViewModel = (ClassDynamicItemViewModel)itemView;
                itemViewModel.type = 1;
            }
            if (classDynamicItemViews.size()>=2){
                result.classDynamicItemViewList = classDynamicItemViews.subList(0,2);
            }else{
                result.classDynamicItemViewList = classDynamicItemViews;
            }
            result.totalClassDynamicCount = ((ClassDynamicItemViewModel)classDynamicItemViews.get(0)).totalDynamicCount;
        }

        return result;
    }

    /**
     * Produces the lesson course ids in list order; an empty or missing list yields an empty
     * result, and a non-numeric courseId throws NumberFormatException.
     */
    private List<Integer> buildCourseIdList(List<NgCourseCategoryItemViewModel> categoryList){
        List<Integer> result = new ArrayList<>();
        if (Utility.listHasElement(categoryList)){
            for (NgCourseCategoryItemViewModel itemViewModel : categoryList){
                result.add(Integer.valueOf(itemViewModel.courseId));
            }
        }

        return result;
    }
}
