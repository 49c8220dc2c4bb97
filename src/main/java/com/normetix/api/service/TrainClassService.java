/*
 * Declares Retrofit calls for training classes and classrooms. Each posts an untyped Object body
 * to a per-call url and returns a cold Observable of BaseRespModel. Payload types come from the
 * trainclass, course and cloudservice modules.
 */
package com.normetix.api.service;

import com.normetix.base.model.BaseRespModel;
import com.normetix.business.cloudservice.model.viewmodel.OpenRTCMessageModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.trainclass.model.viewmodel.ClassSectionItemViewModel;
import com.normetix.business.trainclass.model.viewmodel.CommonClassListViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.NewClassDetailViewModel;
import com.normetix.business.trainclass.model.viewmodel.OfflineClassItemViewModel;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.List;

/**
 * The training-class module's server calls (training classes, their evaluation, online classrooms,
 * classroom monitoring).
 */
public interface TrainClassService {
    /**
     * Follows the same untyped pattern as the simple calls in MallService and ServiceSkillService:
     * the payload is declared as Object. It suits calls whose payload the caller does not read as
     * a model.
     */
    @POST
    Observable<BaseRespModel<Object>> simple(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<NGClassDetailViewModel>> getClassDetail(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<ClassSectionItemViewModel>>> loadClassSectionList(@Url String url, @Body Object body);

    /**
     * The payload type, OpenRTCMessageModel, comes from the cloudservice module rather than
     * trainclass.
     */
    @POST
    Observable<BaseRespModel<OpenRTCMessageModel>> rtcRoom(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<CommonClassListViewModel>> getClassroomList(@Url String url, @Body Object body);

    /**
     * getDeclareClassInfo parses into the course module's CourseDetailInfoViewModel, not a
     * trainclass model.
     */
    @POST
    Observable<BaseRespModel<CourseDetailInfoViewModel>> getDeclareClassInfo(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<List<OfflineClassItemViewModel>>> getOfflineClassList(@Url String url, @Body Object body);

    @POST
    Observable<BaseRespModel<NewClassDetailViewModel>> getOnlineClassroomDetail(@Url String url, @Body Object body);

    /**
     * Returns a list of the same MyNGClassTrainingSimpleViewModel that
     * UserService.getMyTrainingClassInfo returns singly.
     */
    @POST
    Observable<BaseRespModel<List<MyNGClassTrainingSimpleViewModel>>> loadDeclareUserStatus(@Url String url, @Body Object body);
}
