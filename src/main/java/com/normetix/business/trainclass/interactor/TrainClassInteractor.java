/*
 * The TrainClass module calls that presenters make; each emits the server's answer as a view model.
 */
package com.normetix.business.trainclass.interactor;

import com.normetix.base.interactor.BaseInteractor;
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
 * Presenters call this for training-class data; TrainClassModule supplies TrainClassInteractorImpl
 * over the Retrofit TrainClassService, and presenters subscribe to each returned Observable.
 */
public interface TrainClassInteractor extends BaseInteractor {
    Observable<SimpleViewModel> addTrainClassEvalute(TrainClassEvaluateItemViewModel request);

    /**
     * Takes the phone number and user id; the matching send call also takes a sign.
     */
    Observable<SimpleViewModel> affirmEvaluationValidateSMS(String phoneNumber, String userId);

    /**
     * Request parameters are passed as a map of names to values rather than as separate arguments.
     */
    Observable<SimpleViewModel> classroomEnroll(HashMap<String, Object> params);

    /**
     * Arguments are passed in the order declared: the class and teacher ids as ints, and the user
     * id, authorisation code, content, remark, personal type and teacher PPT id list as strings.
     */
    Observable<SimpleViewModel> commitClassEvaluateItems(int classId, int teacherId, String userId, String authCode, String content, String remark, String personalType, String teacherPPTIdList);

    /**
     * Like commitClassEvaluateItems with an added int planId, plus selectJE and type strings in
     * place of personalType.
     */
    Observable<SimpleViewModel> commitClassPlanEvaluateItems(int classId, int teacherId, int planId, String userId, String authCode, String content, String remark, String selectJE, String type, String teacherPPTIdList);

    /**
     * Takes both ids as ints, while joinRTCRoom takes the room id as a string.
     */
    Observable<OpenRTCMessageModel> createRTCRoom(int userId, int classId);

    Observable<NGClassDetailViewModel> getCeclareClassEvaluateStatus(int userId, int classId, int value);

    /** The training class with the user's evaluation state. */
    Observable<NGClassDetailViewModel> getNGClassInfo(int userId, int classId);

    /** A sub-list of the training class: section "teacher", "schedule", "material", "base" or "classmate". */
    Observable<List<ClassSectionItemViewModel>> loadClassSectionList(int classId, String section);

    Observable<CommonClassListViewModel> getClassroomList(Map<String, Object> param);

    Observable<CourseDetailInfoViewModel> getDeclareClassInfo(int classId, int userId, int value);

    Observable<List<OfflineClassItemViewModel>> getMyTeachingClass(int userId);

    Observable<List<OfflineClassItemViewModel>> getOfflineTrainingClass(OffLineTainingClassRequestModel requestModel);

    /**
     * Takes the class and user ids as strings, unlike the int ids of the other class calls.
     */
    Observable<NewClassDetailViewModel> getOnlineClassroomDetail(String classId, String userId);

    Observable<NGClassDetailViewModel> getTrainingClassManageInfo(int classId);

    Observable<OpenRTCMessageModel> joinRTCRoom(String roomId, int userId);

    Observable<SimpleViewModel> judgeEvaluate(int classId, String userId);

    /**
     * Filters are passed as separate arguments, while getClassroomList takes them in a map.
     */
    Observable<CommonClassListViewModel> loadCommonClassList(String schoolId, int regionId, String classStatus, String publicStatus);

    /**
     * Parameters go in a HashMap, and the answer is a list of simple class entries.
     */
    Observable<List<MyNGClassTrainingSimpleViewModel>> loadDeclareUserStatus(HashMap<String, Object> params);

    /**
     * Parameters for joining by scanned code are passed as a map.
     */
    Observable<SimpleViewModel> scanCodeJoinClassroom(Map<String, Object> paramMap);

    /**
     * The user id comes last, after the phone number and sign.
     */
    Observable<SimpleViewModel> sendEvaluationValidateSMS(String phoneNumber, String sign, String userId);
}
