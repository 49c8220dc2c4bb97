/*
 * Runs a face verification session through the face SDK and republishes the result on RxBus, on a
 * topic chosen by mode. verify creates a facade with fixed display options. Its callback hands the
 * response code to verifyCallback, which turns the code into a success flag and a message. install
 * and getMetaInfos pass straight through to the SDK.
 */
package com.normetix.common.utils.face;

import android.content.Context;

import com.aliyun.aliyunface.api.ZIMCallback;
import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.normetix.common.RxBus;
import com.normetix.common.utils.GsonFactory;

import java.util.HashMap;

import timber.log.Timber;

public class AliyunFaceUtil {
    private static final String defaultSuccess = "认证成功";
    /**
     * Public code string. getErrorMsg returns it in place of message text for code 2006, so
     * subscribers can compare verifyMessage against it.
     */
    public static final String faceVerifyBusinessFailed = "2006";

    public static void install(Context context) {
        ZIMFacade.install(context);
    }

    public static String getMetaInfos(Context context) {
        return ZIMFacade.getMetaInfos(context);
    }

    public static String getDeviceSession(ZIMFacade zimFacade) {
        if (zimFacade == null) {
            return "";
        }
        if (zimFacade.getSession().code == 0) {

        }
        return "";
    }

    /**
     * A new facade is created for every call. Sound is turned off, the screen is held in portrait
     * and video capture is switched on. bridgeParams is used only when mode is 3.
     */
    public static void verify(Context context, String certifyId, HashMap<String, Object> bridgeParams, int mode) {
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(context);
        boolean disableSound = true;
        HashMap<String, String> extParams = new HashMap<>();
        extParams.put("ext_params_key_screen_orientation", "ext_params_val_screen_port");
        extParams.put("ext_params_key_use_video", "true");
        extParams.put("ext_params_key_ocr_bottom_button_color", "#2EC620");
        extParams.put("ext_params_key_face_progress_color", "#2EC620");
        zimFacade.verify(certifyId, disableSound, extParams, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse response) {
                Timber.e("_alex_doe >>> response = " + GsonFactory.newGson().toJson(response));
                verifyCallback(response.code, certifyId, mode, bridgeParams);
                return true;
            }
        });
    }

    /**
     * Modes 1 and 2 post a new map of four strings, each on its own topic. Mode 3 writes the same
     * four keys into the caller's map, replacing any existing values, and posts that map so the
     * extra bridge entries travel with the result. Any other mode posts nothing. For example, code
     * 2002 with mode 1 posts verifyResult "failed", the network-error message, the certifyId and
     * mode "1" on face_verify_ed_result.
     */
    public static void verifyCallback(int verifyResultCode, String certifyId, int mode, HashMap<String, Object> params) {
        Timber.e("_alex_doe >>> verifyCallback");
        HashMap<String, String> resultParams = new HashMap<>();
        resultParams.put("verifyResult", verifyIsSuccess(verifyResultCode) ? "success" : "failed");
        resultParams.put("verifyMessage", getErrorMsg(verifyResultCode));
        resultParams.put("certifyId", certifyId);
        resultParams.put("mode", String.valueOf(mode));

        if (mode == 1) {
            RxBus.getDefault().post("face_verify_ed_result", resultParams);
        } else if (mode == 2) {
            RxBus.getDefault().post("face_verify_enter_class_result", resultParams);
        } else if (mode == 3) {
            Timber.e("_alex_doe >>> verifyCallback >>> mode = 3");
            // params must be non-null and writable, because the caller's map is changed in place.
            params.put("verifyResult", verifyIsSuccess(verifyResultCode) ? "success" : "failed");
            params.put("verifyMessage", getErrorMsg(verifyResultCode));
            params.put("certifyId", certifyId);
            params.put("mode", String.valueOf(mode));
            RxBus.getDefault().post("face_verify_lesson_result", params);
        }
    }

    /**
     * Converts SDK result codes to messages. Any code not listed here gets the default failure
     * text.
     */
    private static String getErrorMsg(int code) {
        String message;
        switch (code) {
            case 1001:
                message = "用户退出";
                break;
            case 1003:
                message = "初始化失败";
                break;
            case 2002:
                message = "网络错误";
                break;
            case 2003:
                message = "设备时间错误";
                break;
            case 2006:
                message = faceVerifyBusinessFailed;
                break;
            case 1000:
                message = defaultSuccess;
                break;
            default:
                message = "刷脸失败";
        }
        return message;
    }

    /**
     * Only code 1000 counts as success; every other code, user exit included, is a failure.
     */
    public static boolean verifyIsSuccess(int code) {
        return code == 1000;
    }
}
