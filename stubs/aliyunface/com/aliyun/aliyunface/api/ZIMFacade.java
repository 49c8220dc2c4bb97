// Stand-in for the Aliyun face-check SDK's ZIMFacade (com.aliyun.aliyunface.api), not served by any registry and native in the real SDK: face check is not available here, so every verification ends as "initialisation failed" (code 1003), never as a pass.
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ZIMFacade {
    /** The SDK's code for a check that could not start. */
    static final int CODE_INIT_FAILED = 1003;

    private final ZIMSession session = new ZIMSession(CODE_INIT_FAILED);

    ZIMFacade() {
    }

    /**
     * Nothing to set up.
     */
    public static void install(Context context) {
    }

    /**
     * The device description that the server asks for before it issues a certifyId.
     */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"deviceModel\":\"" + Build.MODEL + "\",\"osVersion\":\"" + Build.VERSION.RELEASE
                + "\",\"bioMetaInfo\":\"unavailable\"}";
    }

    public ZIMSession getSession() {
        return session;
    }

    /**
     * The callback gets code 1003 on the main thread.
     */
    public void verify(String certifyId, boolean disableSound, HashMap<String, String> extParams, ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.response(new ZIMResponse(CODE_INIT_FAILED)));
    }
}
