/*
 * Opens the Flutter declaration and certification pages from native code and answers the Flutter
 * side's requests over one method channel. Each public jump does the same steps in order. It
 * builds a fresh FlutterEngine on a chosen initial route and caches it under one fixed id. It then
 * installs a method-call handler on that engine, and only then starts a FlutterActivity bound to
 * the cached engine. The handlers reply with user and server info as JSON strings, and pass submit
 * or save results on to analytics and to the caller. The single shared instance keeps only the
 * last engine it built, so each jump replaces the one before.
 */
package com.normetix.business.cloudservice.tool.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.FlutterServerInfo;
import com.normetix.business.cloudservice.model.viewmodel.FlutterUserInfo;
import com.normetix.business.cloudservice.tool.DeclareInfoTool;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.common.utils.GsonFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FlutterModuleTool {
    /**
     * Both the first-level and second-level declaration pages start on this route; only the
     * certification list uses another.
     */
    private static final String INITIAL_ROUTE = "home_page";
    private static final String CERTIFICATION_LIST = "certification_list";
    /**
     * Cache key shared by every jump here, so building a new engine overwrites the previous entry
     * under this key.
     */
    private static final String FLUTTER_ENGINE_ID = "com.longping.flutter.declare";
    /**
     * Channel name also used by FlutterZheNyModuleTool and NormetixFlutterActivity, so all Flutter
     * pages talk to native code on the same channel.
     */
    public static final String CHANNEL = "com.longping.flutter/app_flutter";
    private static final String METHOD_NAME_SAVE_TRAINING = "saveTraining";
    private static final String METHOD_NAME_COMPLETE_SUBMIT = "completeSubmit";
    private static final String METHOD_NAME_USER_INFO = "getUserInfo";
    private static final String METHOD_NAME_CONFIG_SERVICE = "configService";
    /**
     * Points at the engine from the most recent jump; each build replaces it.
     */
    private FlutterEngine flutterEngine;
    private static FlutterModuleTool tool;

    /**
     * Lazy singleton: the second null check inside the lock stops two threads that both saw null
     * from each creating an instance.
     */
    public static FlutterModuleTool getDefault() {
        if (tool == null) {
            synchronized (FlutterModuleTool.class) {
                if (tool == null) {
                    tool = new FlutterModuleTool();
                }
            }
        }
        return tool;
    }

    /**
     * The route is set before the Dart entrypoint runs so the app starts on it. The engine is
     * cached here because goToFlutterPage only opens a page when this id is present.
     */
    private void buildFlutterEngine(Context context, String initialRoute) {
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        flutterEngine = new FlutterEngine(context);
        flutterEngine.getNavigationChannel().setInitialRoute(initialRoute);
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        FlutterEngineCache.getInstance().put(FLUTTER_ENGINE_ID, flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    /**
     * Does nothing when no engine is cached under the id, for example after cleanCache with no
     * later build.
     */
    private void goToFlutterPage(Context context) {
        if (FlutterEngineCache.getInstance().contains(FLUTTER_ENGINE_ID)) {
            Intent intent = FlutterActivity.withCachedEngine(FLUTTER_ENGINE_ID).build(context);
            context.startActivity(intent);
        }
    }

    /**
     * Handles only getUserInfo, which answers with just the user id, and configService.
     */
    public void jumpToCertificationListPage(Context context) {
        buildFlutterEngine(context, CERTIFICATION_LIST);
        // The handler is installed before the page is started, so requests the page makes once it
        // is shown find it in place.
        new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL)
                .setMethodCallHandler((call, result) -> {
                    if (call.method.equals(METHOD_NAME_USER_INFO)) {
                        result.success(certificationListUserInfo());
                    } else if (call.method.equals(METHOD_NAME_CONFIG_SERVICE)) {
                        result.success(serverConfig());
                    }
                });
        goToFlutterPage(context);
    }

    /**
     * Does not open the page directly; it goes through the submitted-form check first.
     */
    public void jumpToDeclareFirstLevelPage(Context context, IDeclareStatus declareStatus) {
        approveTipsJudge(context, declareStatus);
    }

    /**
     * User info is sent with target 1 and classId 0. completeSubmit receives declareStatus so a
     * successful submit can notify the caller. Any other method is answered notImplemented.
     */
    private void jumpToFirst(Context context, IDeclareStatus declareStatus) {
        buildFlutterEngine(context, INITIAL_ROUTE);
        new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL).setMethodCallHandler((call, result) -> {
            if (call.method.equals(METHOD_NAME_USER_INFO)) {
                result.success(declareUserInfo(1, 0));
            } else if (call.method.equals(METHOD_NAME_CONFIG_SERVICE)) {
                result.success(serverConfig());
            } else if (call.method.equals(METHOD_NAME_COMPLETE_SUBMIT)) {
                completeSubmitFirstLevel(call.arguments.toString(), declareStatus, result);
            } else {
                result.notImplemented();
            }
        });
        goToFlutterPage(context);
    }

    /**
     * Passes no status callback, so a successful submit notifies no one, and analytics gets the
     * label for the no-callback case.
     */
    public void jumpToDeclareFirstLevelPage(Context context) {
        approveTipsJudge(context, null);
    }

    /**
     * If the form was already submitted, a notice dialog is shown first. Otherwise the page opens
     * at once.
     */
    private void approveTipsJudge(Context context, IDeclareStatus declareStatus) {
        DeclareInfoTool.getDefault().checkFirstLevelForm(hasSubmit -> {
            if (hasSubmit) {
                showTipsDialogView(context, declareStatus);
            } else {
                jumpToFirst(context, declareStatus);
            }
        });
    }

    /**
     * 已完成申报时的提示
     */
    private void showTipsDialogView(Context context, IDeclareStatus declareStatus) {
        // The dialog is built on the current foreground activity, not on the given context. With
        // no such activity it returns and the page is not opened.
        Activity currentActivity = NormetixApp.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(currentActivity).setTitle("您已完成申报")
                .setMessage("如需修改信息，请联系培训机构或平台客服")
                .setPositiveButton(currentActivity.getResources().getString(R.string.label_normal_check_detail), (dialog, which) -> {
                    // Confirming still opens the first-level page, so the submitted form can be
                    // viewed.
                    jumpToFirst(context, declareStatus);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }).setNegativeButton(currentActivity.getResources().getString(R.string.hint_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNeutralButton(currentActivity.getResources().getString(R.string.label_contact_us), (dialog, which) -> {
                    // The neutral button leaves the flow and hands off to MethodDispatcher's
                    // contact page.
                    MethodDispatcher.jumpToContactUsPage(currentActivity);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                }).create();
        alertDialog.show();
        // The buttons are looked up and coloured only after show(), once the dialog's views exist.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(currentActivity.getResources().getColor(R.color.colorPrimary));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(currentActivity.getResources().getColor(R.color.normetix_text_color_placeholder));
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                .setTextColor(currentActivity.getResources().getColor(R.color.colorPrimary));
        // Reaches the title TextView through AlertDialog's private controller fields to set size
        // 20 and the title colour. A missing field or denied access is only printed, and the title
        // keeps its default look.
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alertDialog);
            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(mAlertController);
            mTitleView.setTextSize(20);
            mTitleView.setTextColor(currentActivity.getResources().getColor(R.color.normetix_text_color_title));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies "1" only when isSuccessful is 1; any other value, a missing key (optInt gives 0) or
     * unparsable JSON gives "0". Example: {"isSuccessful":1,"province":"P"} records success and
     * calls declareStatus.completeFirstLevel() if it is set, then replies "1". Missing location
     * keys become empty strings in the analytics event.
     */
    private void completeSubmitFirstLevel(String arguments, IDeclareStatus declareStatus, @NonNull MethodChannel.Result result) {
        try {
            JSONObject jsonObject = new JSONObject(arguments);
            boolean isSuccess = jsonObject.optInt("isSuccessful") == 1;
            String province = jsonObject.optString("province");
            String city = jsonObject.optString("city");
            String district = jsonObject.optString("region");
            // The analytics label depends only on whether a status callback was supplied.
            String trainingType = declareStatus == null ? "个人中心" : "扫码";
            SensorEventTool.getDefault().registerDeclareInformation(province, city, district, isSuccess, trainingType);
            if (isSuccess) {
                if (declareStatus != null) {
                    declareStatus.completeFirstLevel();
                }
                result.success("1");
            } else {
                result.success("0");
            }

        } catch (JSONException e) {
            Timber.e(e);
            result.success("0");
        }
    }


    /**
     * Same channel as the first level, but user info carries target 2 and the given classId, and
     * saveTraining is also handled.
     */
    public void jumpToDeclareSecondLevelPage(Context context, int classId) {
        buildFlutterEngine(context, INITIAL_ROUTE);
        new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL).setMethodCallHandler((call, result) -> {
            if (call.method.equals(METHOD_NAME_USER_INFO)) {
                result.success(declareUserInfo(2, classId));
            } else if (call.method.equals(METHOD_NAME_CONFIG_SERVICE)) {
                result.success(serverConfig());
            } else if (call.method.equals(METHOD_NAME_SAVE_TRAINING)) {
                // Always replies "1", even when the JSON cannot be parsed. The class-evaluate
                // callback fires after analytics whatever isSuccessful says, but not on a parse
                // error.
                String arguments = call.arguments.toString();
                try {
                    JSONObject jsonObject = new JSONObject(arguments);
                    boolean isSuccess = (jsonObject.optInt("isSuccessful") == 1);
                    String province = jsonObject.optString("province");
                    String city = jsonObject.optString("city");
                    String district = jsonObject.optString("region");
                    SensorEventTool.getDefault().saveTrainingInformation(province, city, district, isSuccess);
                    FlutterZheNyModuleTool.getDefault().classEvaluateSuccess();
                } catch (JSONException e) {
                    Timber.e(e);
                }
                result.success("1");
            } else if (call.method.equals(METHOD_NAME_COMPLETE_SUBMIT)) {
                // Passes null, so a submit from this page notifies no caller and uses the
                // no-callback analytics label.
                completeSubmitFirstLevel(call.arguments.toString(), null, result);
            } else {
                result.notImplemented();
            }
        });
        goToFlutterPage(context);
    }

    /**
     * Only removes the cache entry; the flutterEngine field still refers to the last engine. A
     * later jump builds and caches a new one anyway.
     */
    public void cleanCache() {
        FlutterEngineCache.getInstance().remove(FLUTTER_ENGINE_ID);
    }

    /**
     * Answer to configService: server host, app id, app code and key from ServerUrlUtil,
     * serialized to one JSON string.
     */
    private String serverConfig() {
        FlutterServerInfo flutterServerInfo = new FlutterServerInfo();
        flutterServerInfo.appCode = ServerUrlUtil.APP_CODE;
        flutterServerInfo.appId = ServerUrlUtil.getAppID();
        flutterServerInfo.secretKey = ServerUrlUtil.getSecretKey();
        flutterServerInfo.server = ServerUrlUtil.getServerHost();
        return GsonFactory.newGson().toJson(flutterServerInfo);
    }

    /**
     * target tells the Flutter page which level to show: 1 for first level (classId 0) and 2 for
     * second level (the chosen class).
     */
    private String declareUserInfo(int target, int classId) {
        UserInfoModel userInfoModel = NormetixApp.getAppComponent().getUserInfo();
        FlutterUserInfo flutterUserInfo = new FlutterUserInfo();
        flutterUserInfo.userId = userInfoModel.getUserId();
        flutterUserInfo.userName = userInfoModel.getUserName();
        flutterUserInfo.userMobile = userInfoModel.getLoginPhone();
        flutterUserInfo.target = target;
        flutterUserInfo.classId = classId;
        return GsonFactory.newGson().toJson(flutterUserInfo);
    }

    /**
     * Only userId is filled; target, classId and the name fields are not set.
     */
    private String certificationListUserInfo() {
        UserInfoModel userInfoModel = NormetixApp.getAppComponent().getUserInfo();
        FlutterUserInfo flutterUserInfo = new FlutterUserInfo();
        flutterUserInfo.userId = userInfoModel.getUserId();
        return GsonFactory.newGson().toJson(flutterUserInfo);
    }

    /**
     * Implemented by callers that want to know a first-level submit succeeded;
     * completeSubmitFirstLevel calls it only on success.
     */
    public interface IDeclareStatus {
        void completeFirstLevel();
    }
}
