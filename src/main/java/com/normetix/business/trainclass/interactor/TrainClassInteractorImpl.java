/*
 * Turns each training-class operation into a POST to a versioned server method and returns the
 * reply as an RxJava Observable. Every call resolves its method name through uri, which asks
 * ServerUrlUtil for the POST, version 1.1 address. It then hands a body to a TrainClassService
 * endpoint and composes an ApiResult transformer: simple() where the reply is only a
 * SimpleViewModel, content() where it carries a typed payload. A body is either a caller's model
 * or map passed through unchanged, or a HashMap built by body from alternating keys and values.
 * The class keeps no state beyond the service it is given.
 */
package com.normetix.business.trainclass.interactor;

import com.normetix.api.ApiResult;
import com.normetix.api.ServerUrlUtil;
import com.normetix.api.service.TrainClassService;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.business.cloudservice.model.viewmodel.OpenRTCMessageModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.trainclass.model.viewmodel.ClassSectionItemViewModel;
import com.normetix.business.trainclass.model.viewmodel.CommonClassListViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.NewClassDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.OffLineTainingClassRequestModel;
import com.normetix.business.trainclass.model.viewmodel.OfflineClassItemViewModel;
import com.normetix.business.trainclass.model.viewmodel.TrainClassEvaluateItemViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the training-class module's calls on the server through TrainClassService.
 */
public class TrainClassInteractorImpl implements TrainClassInteractor {
    /**
     * Set once in the constructor; every call of this class goes through it.
     */
    private final TrainClassService service;

    public TrainClassInteractorImpl(TrainClassService service) {
        this.service = service;
    }

    /**
     * Every method name here is sent as POST at version 1.1, so changing either value moves all
     * calls of this class at once.
     */
    private static String uri(String method) {
        return ServerUrlUtil.getUri(method, "POST", "1.1");
    }

    /**
     * Shared path for the calls whose reply is a SimpleViewModel; body reaches service.simple
     * unchanged, so it may be a map or a model object.
     */
    private Observable<SimpleViewModel> simple(String method, Object body) {
        return service.simple(uri(method), body).compose(ApiResult.simple());
    }

    /**
     * Builds a request map from alternating key and value arguments: body("userId", 5, "classId",
     * 9) gives {userId=5, classId=9}. Keys must sit at even positions and be Strings, or the cast
     * throws ClassCastException; an odd argument count throws ArrayIndexOutOfBoundsException at
     * keysAndValues[i + 1]; a repeated key keeps its last value; no arguments give an empty map.
     */
    private static HashMap<String, Object> body(Object... keysAndValues) {
        HashMap<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    @Override
    public Observable<SimpleViewModel> addTrainClassEvalute(TrainClassEvaluateItemViewModel request) {
        return simple("bison.classEvaluation.add", request);
    }

    @Override
    public Observable<SimpleViewModel> affirmEvaluationValidateSMS(String phoneNumber, String userId) {
        return simple("bison.evaluationCode.affirm", body("phoneNumber", phoneNumber, "userId", userId));
    }

    @Override
    public Observable<SimpleViewModel> classroomEnroll(HashMap<String, Object> params) {
        return simple("bison.classroom.enroll", params);
    }

    /**
     * Evaluates one teacher through the same server method as commitClassPlanEvaluateItems; this
     * form sends personalType and has no planId, selectJE or type.
     */
    @Override
    public Observable<SimpleViewModel> commitClassEvaluateItems(int classId, int teacherId, String userId, String authCode, String content, String remark, String personalType, String teacherPPTIdList) {
        return simple("bison.teacherEvaluation.add", body("classId", classId, "teacherId", teacherId, "userId", userId,
                "authCode", authCode, "content", content, "remark", remark, "personalType", personalType, "teacherPPTIdList", teacherPPTIdList));
    }

    /**
     * Same server method as commitClassEvaluateItems with the plan fields added, so the two
     * requests differ only in which keys the body holds.
     */
    @Override
    public Observable<SimpleViewModel> commitClassPlanEvaluateItems(int classId, int teacherId, int planId, String userId, String authCode, String content, String remark, String selectJE, String type, String teacherPPTIdList) {
        return simple("bison.teacherEvaluation.add", body("classId", classId, "teacherId", teacherId, "planId", planId, "userId", userId,
                "authCode", authCode, "content", content, "remark", remark, "selectJE", selectJE, "type", type, "teacherPPTIdList", teacherPPTIdList));
    }

    /**
     * Create and join share service.rtcRoom and its reply model; create is keyed by user and
     * class, join by room id and user.
     */
    @Override
    public Observable<OpenRTCMessageModel> createRTCRoom(int userId, int classId) {
        return service.rtcRoom(uri("bison.rtcRoom.create"), body("userId", userId, "classId", classId)).compose(ApiResult.content());
    }

    /**
     * Answers with the class detail from getNGClassInfo, whose reply carries evaluateState and
     * hadEvaluated for the user.
     */
    @Override
    public Observable<NGClassDetailViewModel> getCeclareClassEvaluateStatus(int userId, int classId, int value) {
        return getNGClassInfo(userId, classId);
    }

    @Override
    public Observable<NGClassDetailViewModel> getNGClassInfo(int userId, int classId) {
        return service.getClassDetail(uri("bison.trainClass.detail"), body("userId", userId, "classId", classId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<ClassSectionItemViewModel>> loadClassSectionList(int classId, String section) {
        return service.loadClassSectionList(uri("bison.trainClass.section"), body("classId", classId, "section", section)).compose(ApiResult.content());
    }

    @Override
    public Observable<CommonClassListViewModel> getClassroomList(Map<String, Object> param) {
        return service.getClassroomList(uri("bison.classroom.list"), param).compose(ApiResult.content());
    }

    @Override
    public Observable<CourseDetailInfoViewModel> getDeclareClassInfo(int classId, int userId, int value) {
        return service.getDeclareClassInfo(uri("bison.trainClass.courseInfo"), body("classId", classId, "userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<OfflineClassItemViewModel>> getMyTeachingClass(int userId) {
        return service.getOfflineClassList(uri("bison.trainClass.teaching"), body("userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<OfflineClassItemViewModel>> getOfflineTrainingClass(OffLineTainingClassRequestModel requestModel) {
        return service.getOfflineClassList(uri("bison.trainClass.offline"), requestModel).compose(ApiResult.content());
    }

    /**
     * The server's key is classroomId; both arguments go into the body as Strings, not numbers.
     */
    @Override
    public Observable<NewClassDetailViewModel> getOnlineClassroomDetail(String classId, String userId) {
        return service.getOnlineClassroomDetail(uri("bison.classroom.detail"), body("classroomId", classId, "userId", userId)).compose(ApiResult.content());
    }

    /**
     * Same server method and reply type as getNGClassInfo, but the body carries only classId.
     */
    @Override
    public Observable<NGClassDetailViewModel> getTrainingClassManageInfo(int classId) {
        return service.getClassDetail(uri("bison.trainClass.detail"), body("classId", classId)).compose(ApiResult.content());
    }

    @Override
    public Observable<OpenRTCMessageModel> joinRTCRoom(String roomId, int userId) {
        return service.rtcRoom(uri("bison.rtcRoom.join"), body("roomId", roomId, "userId", userId)).compose(ApiResult.content());
    }

    @Override
    public Observable<SimpleViewModel> judgeEvaluate(int classId, String userId) {
        return simple("bison.classEvaluation.judge", body("classId", classId, "userId", userId));
    }

    /**
     * classStatus is sent under the server's key classroomStatus; the reply uses the same list
     * model as getClassroomList.
     */
    @Override
    public Observable<CommonClassListViewModel> loadCommonClassList(String schoolId, int regionId, String classStatus, String publicStatus) {
        return service.getClassroomList(uri("bison.classroom.schoolList"), body("schoolId", schoolId, "regionId", regionId,
                "classroomStatus", classStatus, "publicStatus", publicStatus)).compose(ApiResult.content());
    }

    @Override
    public Observable<List<MyNGClassTrainingSimpleViewModel>> loadDeclareUserStatus(HashMap<String, Object> params) {
        return service.loadDeclareUserStatus(uri("bison.trainClass.declareStatus"), params).compose(ApiResult.content());
    }

    /**
     * Goes to the same enroll method as classroomEnroll; the two differ only in the map the caller
     * builds.
     */
    @Override
    public Observable<SimpleViewModel> scanCodeJoinClassroom(Map<String, Object> paramMap) {
        return simple("bison.classroom.enroll", paramMap);
    }

    @Override
    public Observable<SimpleViewModel> sendEvaluationValidateSMS(String phoneNumber, String sign, String userId) {
        return simple("bison.evaluationCode.send", body("phoneNumber", phoneNumber, "sign", sign, "userId", userId));
    }
}
