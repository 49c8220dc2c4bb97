/*
 * Decides how a user enters a training class and its lessons, checking evaluation status and
 * gating entry behind face verification. One lazily created instance gets its presenter and user
 * model from Dagger in its constructor, and acts as its own BaseView with empty UI callbacks.
 * Class entry runs from enterClassLoadFaceConfig through the presenter's face configuration, then
 * getFaceCertifyId, then faceVerify, which dispatches on faceVerifyMode to a date check, a confirm
 * dialog or a direct route. Lesson entry takes the same path with a null view model and reports on
 * the RxBus event "face_verify_lesson_result". Completed verifications are saved as today's date
 * in SharedPreferences under per-user keys, which later checks read to skip verification.
 */
package com.normetix.business.course.tool;

import android.content.Context;
import android.text.TextUtils;

import com.normetix.aop.RouterTool;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseView;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.FlutterModuleTool;
import com.normetix.business.course.injection.DaggerCourseComponent;
import com.normetix.business.course.model.viewmodel.CourseLessonViewModel;
import com.normetix.business.course.model.viewmodel.NgClassRouterModel;
import com.normetix.business.course.presenter.ClassInfoPresenter;
import com.normetix.business.trainclass.model.EvaluateViewParams;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.NGClassDetailViewModel;
import com.normetix.business.trainclass.tool.TrainClassTool;
import com.normetix.business.trainclass.tool.TrainClassToolCallBack;
import com.normetix.common.AppFuncSwitcher;
import com.normetix.common.RxBus;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.DeviceInfoUtil;
import com.normetix.common.utils.IpHelper;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.utils.SharedPreferencesUtil;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.face.AliyunFaceUtil;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.hud.HudManagementTool;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * @description 对培训班的一些信息的判断
 */
public class ClassInfoTool implements BaseView {

    /**
     * Shared instance set by getDefault; the constructor is public as well, so other instances,
     * each with its own injected presenter, can also exist.
     */
    private static ClassInfoTool tool;

    @Inject
    ClassInfoPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Builds the instance on first call; the inner null check inside the lock keeps two threads
     * that both passed the outer check from each creating one.
     */
    public static ClassInfoTool getDefault() {
        if (tool == null) {
            synchronized (ClassInfoTool.class) {
                if (tool == null) {
                    tool = new ClassInfoTool();
                }
            }
        }
        return tool;
    }

    /**
     * Injection happens here, so presenter and userInfoModel are usable as soon as construction
     * returns; getBaseModule binds the module to whichever activity is current at that moment.
     */
    public ClassInfoTool() {
        DaggerCourseComponent.builder()
                .baseModule(getBaseModule())
                .appComponent(NormetixApp.getAppComponent())
                .build().inject(this);
    }

    /**
     * 跳转到课程详情的页面
     */
    public void jumpToClassDetailPage(Context context, final NgClassRouterModel routerModel) {
        // A null model shows the load-failed HUD instead of routing.
        if (routerModel != null) {
            // The edu system config is fetched first only when the sign switch is on and declareId
            // is positive; both outcomes still open the detail page, and a failed fetch just
            // leaves eduSystemConfig unset.
            if (AppFuncSwitcher.needClassSignFunc && routerModel.declareId > 0) {
                presenter.getEduSystemConfig(new EduSystemConfigContract() {
                    @Override
                    public void loadConfigSuccess(String data) {
                        routerModel.eduSystemConfig = data;
                        straightToClassDetailPage(context, routerModel);
                    }

                    @Override
                    public void loadFailed(String message) {
                        straightToClassDetailPage(context, routerModel);
                    }
                });
            } else {
                straightToClassDetailPage(context, routerModel);
            }
        } else {
            UIAction.showHUD(context, context.getResources().getString(R.string.toast_load_info_failed), -1);
        }
    }

    /**
     * Opens the "ng_course_detail" route with the model passed under "extra_data".
     */
    private void realEnter(Context context, final NgClassRouterModel routerModel) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_data", routerModel);
        LPRouter.go(context, "ng_course_detail", params);
    }

    private void straightToClassDetailPage(Context context, NgClassRouterModel routerModel) {
        realEnter(context, routerModel);
    }

    /**
     * Matches declarePassDesc against localized string resources, so callers must pass the exact
     * resource text. The waiting-approval label does nothing, and any text that matches no branch
     * opens the evaluation page. A null declarePassDesc throws at the first equals.
     */
    public void evaluateBtnClick(Context context, String declarePassDesc, int classId) {
        if (declarePassDesc.equals(context.getString(R.string.label_evaluate_not_start))) {
            HudManagementTool.getInstance().addElementForInfoView("班级评价未开启");
        } else if (declarePassDesc.equals(context.getString(R.string.label_evaluate_over_time))) {
            HudManagementTool.getInstance().addElementForInfoView("班级评价已结束");
        } else if (declarePassDesc.equals(context.getString(R.string.label_input_declare_detail_info)) ||
                declarePassDesc.equals(context.getString(R.string.label_normal_approve_reject))) {
            final FlutterModuleTool flutterModuleTool = FlutterModuleTool.getDefault();
            flutterModuleTool.jumpToDeclareSecondLevelPage(context, classId);
        } else if (declarePassDesc.equals(context.getString(R.string.label_normal_wait_approve))) {

        } else {
            toEvaluatePage(context, classId);
        }
    }

    private void toEvaluatePage(Context context, int classId) {
        // Loads class detail for the current user; only loadNgClassDetailSuccess routes anywhere,
        // success() is empty, and a failure shows its message as a HUD.
        TrainClassTool.getDefault().loadNGClassDetailInfo(NormetixApp.getAppComponent().getUserInfo().getUserId(), classId, new TrainClassToolCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void failure(String message) {
                UIAction.showHUD(context, message, -1);
            }

            @Override
            public void loadNgClassDetailSuccess(NGClassDetailViewModel viewModel) {
                HashMap<String, Object> params = new HashMap<>();
                // The evaluation parameters take classId, hadEvaluated and section from the loaded
                // detail, not from the classId argument.
                params.put("extra_data", new EvaluateViewParams.Maker()
                        .setClassId(viewModel.classId)
                        .setDeviceCommitCounter(3)
                        .setDialogContent(context.getString(R.string.dialog_evaluate_content))
                        .setHadEvaluated(viewModel.hadEvaluated)
                        .setShouldGetVerifyCode(true)
                        .setSection(viewModel.section)
                        .make()
                );
                LPRouter.go(context, "new_multi_evaluation", params);
            }
        });
    }

    public static String CLASS_VERIFY_PRE = "class_verify_pre";

    //进入课程（在学进行中）时需要判断是否需要进行人脸识别校验
    public void enterClassLoadFaceConfig(final Context context, final MyNGClassTrainingSimpleViewModel viewModel) {
        // Without a positive yunClassId no face configuration is requested and the detail page
        // opens directly.
        if (viewModel.yunClassId > 0) {
            DeviceInfoUtil deviceInfo = new DeviceInfoUtil(context);
            String deviceId = deviceInfo.getDeviceUuid().toString();
            // courseId 0 is sent because this check is for the class as a whole; the device uuid
            // goes with the request.
            presenter.getClassFaceConfiguration(viewModel.yunClassId, 0,deviceId, new ClassFaceConfigurationContract() {
                @Override
                public void callback(int faceVerifyCode) {
                    // A positive code means verification is needed. It is stored on the view model
                    // because faceVerify later dispatches on faceVerifyMode; for example, code 1
                    // leads to verifyFaceEveryday.
                    if (faceVerifyCode > 0) {
                        viewModel.faceVerifyMode = faceVerifyCode;
                        getFaceCertifyId(context, viewModel.yunClassId, faceVerifyCode, viewModel,null);
                    } else {
                        RouterTool.goToClassDetailPage(context, viewModel);
                    }
                }
            });
        } else {
            RouterTool.goToClassDetailPage(context, viewModel);
        }
    }

    //点击某一课程节时做人脸校验判断
    public void lessonChangeLoadFaceConfig(final Context context, final int yunClassId, final HashMap<String, Object> params) {
        DeviceInfoUtil deviceInfo = new DeviceInfoUtil(context);
        String deviceId = deviceInfo.getDeviceUuid().toString();
        // params must hold "courseId" whose string form is an integer; a missing key becomes
        // "null" and parseInt throws NumberFormatException.
        int courseId = Integer.parseInt(String.valueOf(params.get("courseId")));
        presenter.getClassFaceConfiguration(yunClassId, courseId,deviceId, new ClassFaceConfigurationContract() {
            @Override
            public void callback(int faceVerifyCode) {
                // Mode 3 is passed for any positive code, and the null view model sends faceVerify
                // down the lesson branch. A non-positive code marks params successful and posts
                // the lesson result right away.
                if (faceVerifyCode > 0) {
                    getFaceCertifyId(context, yunClassId, 3, null,params);
                } else {
                    params.put("verifyResult", "success");
                    RxBus.getDefault().post("face_verify_lesson_result", params);
                }
            }
        });
    }

    /**
     * A null viewModel marks the lesson path; on the class path, modes other than 1, 2 and 3 do
     * nothing.
     */
    public void faceVerify(Context context, int yunClassId, String certifyId, MyNGClassTrainingSimpleViewModel viewModel, HashMap<String, Object> params) {
        if (viewModel == null) {
            lessonFaceVerify(context,certifyId,yunClassId,params);
        }else {
            switch (viewModel.faceVerifyMode) {
                case  1: //每天一次
                    verifyFaceEveryday(context, certifyId,viewModel);
                    break;
                case 2: //每次进入
                    verifyFaceWhenEnterClass(context, certifyId);
                    break;
                case 3: //课件变更
                    verifyFaceForLesson(context, viewModel);
                    break;
            }
        }
    }

    /**
     * One key per user and class; user 42 in class 7 gives "NORMETIX_FACE_ED_42_7".
     */
    private String getEverydayKey(int yunClassId) {
        return "NORMETIX_FACE_ED_" + NormetixApp.getAppComponent().getUserInfo().getUserId()+"_"+yunClassId;
    }

    /**
     * Stores today's date so verifyFaceEveryday skips the dialog until DateUtil.dateOfYDM returns
     * a different value.
     */
    public void everydayFaceVerifySave(Context context, int yunClassId) {
        SharedPreferencesUtil.putString(context, getEverydayKey(yunClassId), DateUtil.dateOfYDM());
    }

    private void verifyFaceEveryday(Context context, String certifyId,MyNGClassTrainingSimpleViewModel viewModel) {
        Timber.e("_face_debug >>> key = " + getEverydayKey(viewModel.yunClassId));
        String verifyDate = SharedPreferencesUtil.getString(context, getEverydayKey(viewModel.yunClassId), "");
        Timber.e("_face_debug >>> verifyDate = " + verifyDate);
        // Only a stored value equal to today's date skips verification; an empty or older date
        // prompts with code 1.
        if (!TextUtils.isEmpty(verifyDate) && verifyDate.equals(DateUtil.dateOfYDM())) {
            RouterTool.goToClassDetailPage(context, viewModel);
        } else {
            faceVerifyConfirm(context, certifyId,1,null);
        }
    }

    /**
     * Entry-mode verification always prompts, with no stored state consulted.
     */
    private void verifyFaceWhenEnterClass(Context context, String certifyId) {
        faceVerifyConfirm(context, certifyId,2,null);
    }

    /**
     * At class level mode 3 opens the class with no verification; checks happen per lesson through
     * lessonChangeLoadFaceConfig.
     */
    private void verifyFaceForLesson(Context context, MyNGClassTrainingSimpleViewModel viewModel) {
        RouterTool.goToClassDetailPage(context,viewModel);
    }

    /**
     * The key combines user, class and course; lessonId is accepted but not included, so one saved
     * record covers every lesson of that course.
     */
    private String keyForLessonFaceVerify(int yunClassId,int courseId, int lessonId) {
        return "NORMETIX_FACE_LESSON_" + NormetixApp.getAppComponent().getUserInfo().getUserId()+"_"+yunClassId+"_"+courseId;
    }

    public void lessonFaceVerifySave(Context context,int yunClassId,int courseId, int lessonId) {
        Timber.e("_face_debug >>> key = " + keyForLessonFaceVerify(yunClassId,courseId,lessonId));
        // Writes today's date under the course key; lessonFaceVerify only tests that a value
        // exists.
        SharedPreferencesUtil.putString(context, keyForLessonFaceVerify(yunClassId,courseId,lessonId), DateUtil.dateOfYDM());
    }

    public void lessonFaceVerify(Context context,String certifyId, int yunClassId, HashMap<String, Object> params) {
        CourseLessonViewModel mLesson = (CourseLessonViewModel) params.get("lesson");
        // params must hold a CourseLessonViewModel under "lesson" whose courseId and id are
        // numeric strings, or the cast or parseInt throws. Unlike the daily check, the stored date
        // is never compared, so any saved value counts as verified.
        String verifyDate = SharedPreferencesUtil.getString(context, keyForLessonFaceVerify(yunClassId,Integer.parseInt(mLesson.courseId),Integer.parseInt(mLesson.id)), "");
        Timber.e("_face_debug >>> lessonVerifyDate = " + verifyDate);
        if (TextUtils.isEmpty(verifyDate)) {
            faceVerifyConfirm(context, certifyId,3,params);
        } else {
            // Already verified: marks params with "verifyResult" and posts the same event the
            // non-verifying configuration path posts.
            params.put("verifyResult", "success");
            RxBus.getDefault().post("face_verify_lesson_result", params);
        }
    }

    /**
     * 弹框提示，点击OK之后进入阿里的人脸识别界面
     */
    private void faceVerifyConfirm(final Context context, final String certifyId,final int code,final HashMap<String,Object> params) {
        // On confirm, camera permission is requested from the current activity. Granted hands
        // certifyId, params and code to AliyunFaceUtil.verify, so the result handling can tell
        // which path started it; denied opens the settings dialog. Cancel does nothing, so the
        // flow simply stops.
        new NormetixSimpleDialog.Builder()
                .setContext(context)
                .setTitle(context.getResources().getString(com.normetix.common.R.string.label_tips))
                .setMessage(context.getResources().getString(com.normetix.common.R.string.dialog_face_verify_tips))
                .isNormetixStyle()
                .setPositiveBtnText(context.getResources().getString(com.normetix.common.R.string.label_ok))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        PermissionTool.requestCameraPermissionWithout24Limit(NormetixApp.getCurrentActivity(), new PermissionTool.PermissionToolListner() {
                            @Override
                            public void getPermissionSuccess() {
                                AliyunFaceUtil.verify(context, certifyId,params,code);
                            }

                            @Override
                            public void getPermissionFailed() {
                                cameraPermissionDialog(context);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    /**
     * 获取人脸id，成功之后调用人脸识别校验
     */
    private void getFaceCertifyId(final Context context, final int yunClassId, final int code, final MyNGClassTrainingSimpleViewModel viewModel,final HashMap<String,Object> params) {
        // Request body: user id, device meta infos, URL type "APP", IP address and device uuid.
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("userId", NormetixApp.getAppComponent().getUserInfo().getUserId());
        parameter.put("metaInfo", AliyunFaceUtil.getMetaInfos(context));
        parameter.put("certifyUrlType", "APP");
        parameter.put("ipAddress", IpHelper.getIp(context));
        parameter.put("deviceId", new DeviceInfoUtil(context).getDeviceUuid().toString());

        // A certify id continues into faceVerify. faceVerifyDuplicate skips the camera and calls
        // verifyCallback directly with the same code and params (the lesson's, which mode 3 fills). Any other failure shows
        // errorInfo.
        presenter.getFaceCertifyId(parameter, new FaceCertifyIdCallback() {
            @Override
            public void getCertifyIdSuccess(String faceCertifyId) {
                faceVerify(context, yunClassId,faceCertifyId, viewModel, params);
            }

            @Override
            public void faceVerifyDuplicate() {
                AliyunFaceUtil.verifyCallback(1000,"",code,params);
            }

            @Override
            public void failed(String errorInfo) {
                UIAction.showHUD(context, errorInfo, -1);
            }
        });

    }

    /**
     * The dialog has no cancel button; its only action opens the system settings page so the user
     * can grant camera access.
     */
    private void cameraPermissionDialog(final Context context) {
        new NormetixSimpleDialog.Builder()
                .setContext(context)
                .setTitle("提示")
                .setMessage("“本班学习已开启人脸验证，请确认设备有相应的摄像头设备并允许当前页面获取设备权限")
                .isShowCancelBtn(false)
                .isNormetixStyle()
                .setPositiveBtnText("去设置")
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        RouterTool.goToSystemSettingPage(context);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    //查询人脸校验结果出错的原因
    public void getFaceVerifyFailedMessage(final Context context, String errorCode) {
        // Shows whatever message the presenter returns for the error code.
        presenter.getFaceVerifyFailedMessage(errorCode, new FaceVerifyResultCallback() {
            @Override
            public void resultMessage(String message) {
                UIAction.showHUD(context, message, -1);
            }
        });
    }

    /**
     * The BaseView callbacks are empty, so any toast or progress request aimed at this view is
     * dropped.
     */
    @Override
    public void showLongToast(CharSequence text) {

    }

    @Override
    public void showToast(CharSequence text) {

    }

    @Override
    public void showProgressText(CharSequence text, boolean show) {

    }

    @Override
    public void dismissProgressText() {

    }

    @Override
    public void viewFinish() {

    }

    @Override
    public BaseModule getBaseModule() {
        // A new module is built on each call, bound to the activity current at that time.
        return new BaseModule(NormetixApp.getCurrentActivity(), this);
    }
}
