/*
 * Runs the ZheNy Flutter module and pushes native events into it. openZheNyMainPage builds a
 * cached engine on the main tab route and routes every channel call to MethodDispatcher.
 * zheNYMainPageActivity instead returns an intent for NormetixFlutterActivity with a new engine. Each
 * callback method fills a FlutterCallbackModel with an extra_type constant and its payload,
 * serializes it with Gson and hands the string to nativeToFlutterTool. This happens only when the
 * app type is TYPE_ZHENY. That single nativeToFlutterTool instance is added both to the cached
 * engine and to NormetixFlutterActivity's engine.
 */
package com.normetix.business.cloudservice.tool.flutter;

import android.content.Context;
import android.content.Intent;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.normetix.base.model.AppTypeModel;
import com.normetix.business.cloudservice.model.viewmodel.FlutterCallbackModel;
import com.normetix.common.utils.GsonFactory;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import timber.log.Timber;

public class FlutterZheNyModuleTool {

    private static FlutterZheNyModuleTool tool;
    //缓存引擎的名字
    private static final String FLUTTER_ENGINE_ID = "com.longping.flutter.zheny";
    //flutter路由主页面的名字
    private static final String INITIAL_ROUTE = "main_tab_page";
    private FlutterEngine flutterEngine;
    /**
     * These values go into extra_type and tell the Flutter side which event a callback carries.
     */
    public static final String CALLBACK_LOGIN = "callback_login";
    public static final String CALLBACK_LOGOUT = "callback_logout";
    public static final String CALLBACK_SUBSCRIBE_SUCCESS = "callback_subscribe_success";
    public static final String CALLBACK_MODIFY_USER_INFO_SUCCESS = "callback_modify_user_info_success";
    public static final String CALLBACK_BLOCK_USER_SUCCESS = "callback_block_user_success";
    public static final String CALLBACK_BLOCK_ARTICLE_SUCCESS = "callback_block_article_success";
    public static final String CALLBACK_POST_ARTICLE_SUCCESS = "callback_post_article_success";
    public static final String CALLBACK_CLASS_EVALUATE_SUCCESS = "callback_class_evaluate_success";
    public static final String CALLBACK_MESSAGE_UNREAD_COUNT_MINUS = "callback_message_unread_count_minus";

    /**
     * Public so NormetixFlutterActivity can add this same instance to its own engine.
     */
    public NativeToFlutterTool nativeToFlutterTool = new NativeToFlutterTool();

    /**
     * Same double-checked lazy singleton as FlutterModuleTool.
     */
    public static FlutterZheNyModuleTool getDefault() {
        if (tool == null) {
            synchronized (FlutterZheNyModuleTool.class) {
                if (tool == null) {
                    tool = new FlutterZheNyModuleTool();
                }
            }
        }
        return tool;
    }

    /**
     * Both plugins are added before the engine is cached and before generated registration, so the
     * page opened from the cache already has them.
     */
    private void buildFlutterEngine(Context context, String initialRoute) {
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        flutterEngine = new FlutterEngine(context);
        flutterEngine.getNavigationChannel().setInitialRoute(initialRoute);
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        flutterEngine.getPlugins().add(nativeToFlutterTool);
        flutterEngine.getPlugins().add(new FlutterActivityPlugin());
        FlutterEngineCache.getInstance().put(FLUTTER_ENGINE_ID, flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }

    /**
     * No page opens when nothing is cached under this id.
     */
    private void goToFlutterPage(Context context) {
        if (FlutterEngineCache.getInstance().contains(FLUTTER_ENGINE_ID)) {
            Intent intent = FlutterActivity
                    .withCachedEngine(FLUTTER_ENGINE_ID)
                    .build(context);
            context.startActivity(intent);
        }
    }

    /**
     * 移除缓存的引擎
     */
    public void cleanCache() {
        FlutterEngineCache.getInstance().remove(FLUTTER_ENGINE_ID);
    }

    /**
     * 打开主页的方法
     */
    public void openZheNyMainPage(Context context) {
        // Every channel method goes to MethodDispatcher with this context. OCR setup runs after
        // the page start is requested; its token request only logs its result.
        buildFlutterEngine(context, INITIAL_ROUTE);
        new MethodChannel(flutterEngine.getDartExecutor(), FlutterModuleTool.CHANNEL)
                .setMethodCallHandler((call, result) -> MethodDispatcher.methodDispatch(context, call, result));
        goToFlutterPage(context);
        ocrInit(context);
    }

    /**
     * 返回打开主页的Intent
     */
    public Intent zheNYMainPageActivity(Context context) {

        // OCR setup runs when the intent is built, not when the activity starts. The intent uses a
        // new engine, not the cache, so cleanCache does not affect it; NormetixFlutterActivity
        // installs the channel handler itself.
        ocrInit(context);
        return NormetixFlutterActivity.withNewEngine().initialRoute(INITIAL_ROUTE).build(context);
    }

    /**
     * 登录
     */
    public void loginSuccessCallback() {
        // In other app types nothing is sent. extra_data carries the user info string from
        // MethodDispatcher.configUserInfo.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            flutterCallbackModel.extra_data = MethodDispatcher.configUserInfo();
            flutterCallbackModel.extra_type = CALLBACK_LOGIN;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 登出
     */
    public void logoutCallback() {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            // Logout carries no payload, only the type.
            flutterCallbackModel.extra_type = CALLBACK_LOGOUT;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 关注
     */
    public void subscribeUserCallback(int userId, boolean isSubscribeReq) {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            // The user id is sent as a string in extra_data and the flag in extra_code. Example:
            // userId 42 with true gives extra_data "42", extra_code true.
            flutterCallbackModel.extra_data = userId + "";
            flutterCallbackModel.extra_code = isSubscribeReq;
            flutterCallbackModel.extra_type = CALLBACK_SUBSCRIBE_SUCCESS;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 修改用户信息
     */
    public void modifyUserInfoSuccessCallback() {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            flutterCallbackModel.extra_data = MethodDispatcher.configUserInfo();
            flutterCallbackModel.extra_type = CALLBACK_MODIFY_USER_INFO_SUCCESS;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 屏蔽用户
     */
    public void blockUserSuccess(int userId) {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            // Unlike the subscribe callback, the blocked user id goes in the numeric extra_id
            // field, not as a string in extra_data.
            flutterCallbackModel.extra_id = userId;
            flutterCallbackModel.extra_type = CALLBACK_BLOCK_USER_SUCCESS;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }

    }

    /**
     * 屏蔽文章
     */
    public void blockArticleSuccess(String articleId) {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            // The article id is passed through unchanged in extra_data.
            flutterCallbackModel.extra_data = articleId;
            flutterCallbackModel.extra_type = CALLBACK_BLOCK_ARTICLE_SUCCESS;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 课程评价
     */
    public void classEvaluateSuccess() {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            // FlutterModuleTool also triggers this after a saveTraining call from the second-level
            // page.
            flutterCallbackModel.extra_type = CALLBACK_CLASS_EVALUATE_SUCCESS;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 发布文章
     */
    public void postArticleSuccess() {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            flutterCallbackModel.extra_type = CALLBACK_POST_ARTICLE_SUCCESS;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 减少未读消息数
     */
    public void minusUnreadMessageCount(int count) {
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY)) {
            FlutterCallbackModel flutterCallbackModel = new FlutterCallbackModel();
            // The count is sent as a decimal string, e.g. 3 becomes "3".
            flutterCallbackModel.extra_data = String.valueOf(count);
            flutterCallbackModel.extra_type = CALLBACK_MESSAGE_UNREAD_COUNT_MINUS;
            nativeToFlutterTool.callback(GsonFactory.newGson().toJson(flutterCallbackModel));
        }
    }

    /**
     * 初始化百度OCR
     */
    private void ocrInit(Context context) {
        // The token outcome is only logged. A failure does not stop the page from opening, and
        // nothing here waits for it.
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Timber.i("Baidu OCR licence方式获取token成功。");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                Timber.e("Baidu OCR licence方式获取token失败。 message: " + error.getMessage());
            }
        }, context);
    }
}
