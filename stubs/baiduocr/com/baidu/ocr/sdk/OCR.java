// Stand-in for Baidu OCR's OCR (com.baidu.ocr.sdk), not served by any registry and native in the real SDK: a vendor service that is not available here, so every request ends in onError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /**
     * The error reaches the listener on the main thread.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        notAvailable(listener);
    }

    /**
     * No card is read: the listener always gets the "not available" error on the main thread.
     */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        notAvailable(listener);
    }

    private void notAvailable(OnResultListener<?> listener) {
        handler.post(() -> listener.onError(new OCRError("Baidu OCR is not available in this build")));
    }
}
