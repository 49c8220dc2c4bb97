/*
 * Sends four class sign-in and face-verification requests. Unlike the other presenters it receives
 * its interactor through the constructor. It reports results to callback objects passed with each
 * call rather than to a bound view. Each method subscribes once and maps success, server refusal
 * and transport error onto the callback's methods.
 */
package com.normetix.business.course.presenter;

import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.tool.ClassFaceConfigurationContract;
import com.normetix.business.course.tool.EduSystemConfigContract;
import com.normetix.business.course.tool.FaceCertifyIdCallback;
import com.normetix.business.course.tool.FaceVerifyResultCallback;

import java.util.HashMap;

import timber.log.Timber;

public class ClassInfoPresenter {
    CourseInteractor courseInteractor;

    public ClassInfoPresenter(CourseInteractor courseInteractor) {
        this.courseInteractor = courseInteractor;
    }

    public void getEduSystemConfig(EduSystemConfigContract contract) {
        HashMap param = new HashMap();
        // Requests the config entry under a fixed code; on success the raw message text is passed
        // on as the config.
        param.put("configCode", "CLASS_SIGNIN_PROVINCE_CONFIG");
        courseInteractor.loadEduSystemConfig(param).subscribe(jsonModel -> {
            if (jsonModel.isSuccess) {
                contract.loadConfigSuccess(jsonModel.message);
            } else {
                // The refusal text is resolved from the current activity's resources.
                contract.loadFailed(NormetixApp.getCurrentActivity().getResources().getString(R.string.toast_load_info_failed));
            }
        }, error -> {
            Timber.e(error.getLocalizedMessage());
            contract.loadFailed(error.getLocalizedMessage());
        });
    }

    public void getClassFaceConfiguration(int classroomId, int courseId, String deviceId, ClassFaceConfigurationContract contract) {
        HashMap param = new HashMap();
        param.put("classroomId", classroomId);
        param.put("courseId", courseId);
        // The user id is read from the app component, since this class has no user field of its
        // own.
        param.put("userId", NormetixApp.getAppComponent().getUserInfo().getUserId());
        param.put("deviceId", deviceId);
        courseInteractor.loadClassFaceVerificationConfig(param).subscribe(type -> {
            contract.callback(type);
        }, error -> {
            // On error the callback still receives 0, so the caller always gets a value.
            contract.callback(0);
            Timber.e(error.getLocalizedMessage());
        });
    }

    public void getFaceCertifyId(HashMap<String, Object> param, FaceCertifyIdCallback callback) {
        courseInteractor.loadFaceCertifyId(param).subscribe(jsonModel -> {
            if (jsonModel.isSuccess) {
                callback.getCertifyIdSuccess(jsonModel.message);
            } else {
                // A refusal whose message is exactly "300" is routed to faceVerifyDuplicate; any
                // other refusal forwards the server message to failed.
                if (jsonModel.message.equals("300")) {
                    callback.faceVerifyDuplicate();
                } else {
                    callback.failed(jsonModel.message);
                }
            }
        }, error -> {
            // Transport errors report a fixed message instead of the exception text.
            callback.failed("获取活体验证凭证失败");
            Timber.e(error.getLocalizedMessage());
        });
    }

    public void getFaceVerifyFailedMessage(String certifyId, FaceVerifyResultCallback callback) {
        courseInteractor.getFaceVerifyFailedMessage(certifyId).subscribe(jsonModel -> {
            // Success maps to an empty string, so an empty result means there is no failure text;
            // errors yield a fixed message.
            if (jsonModel.isSuccess) {
                callback.resultMessage("");
            } else {
                callback.resultMessage(jsonModel.message);
            }
        }, error -> {
            callback.resultMessage("刷脸失败");
            Timber.e(error.getLocalizedMessage());
        });
    }

}
