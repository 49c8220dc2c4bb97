package com.normetix.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;

import java.util.HashMap;
import java.util.UUID;

/**
 * Binding the account to a social platform (type 0 WeChat, 2 QQ, 4 Sina Weibo). The vendors'
 * sign-in SDKs are not in the app: this plain stand-in answers with an identity of this user on
 * this device (openid, unionid, nickname, headimgurl), the same every time, so that binding and
 * what depends on it can run.
 */
public class ShareUtil {
    /**
     * The app of the platform of a share or bind type; null for none.
     */
    public static String platformPackage(int type) {
        switch (type) {
            case 0:
            case 1:
                return "com.tencent.mm";
            case 2:
            case 3:
                return "com.tencent.mobileqq";
            case 4:
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String platformName(int type) {
        switch (type) {
            case 2:
                return "QQ";
            case 4:
                return "SinaWeibo";
            default:
                return "Wechat";
        }
    }

    /**
     * channel tells a first binding (10) from a re-binding (11); both get the same identity.
     */
    public static void authBind(int bindType, int channel, ShareResultListener listener) {
        Context context = NormetixApp.getAppComponent().getApplication();
        UserInfoModel user = NormetixApp.getAppComponent().getUserInfo();
        String seed = platformName(bindType) + ":" + new DeviceInfoUtil(context).getDeviceUuid() + ":" + user.getUserId();
        String openId = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", openId);
        info.put("unionid", SecurityUtil.SHA1(seed).substring(0, 28));
        info.put("nickname", user.getNickName() == null || user.getNickName().isEmpty()
                ? StringUtil.maskPhoneNumber(user.getLoginPhone()) : user.getNickName());
        info.put("headimgurl", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platformName(bindType), info));
    }

    public interface ShareResultListener {
        void onComplete(String platform, HashMap<String, Object> info);

        void onError(String platform, String message);

        void onCancel(String platform);

        void onAppNotFound(int type);
    }
}
