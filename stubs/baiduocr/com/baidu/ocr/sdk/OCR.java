// Stand-in for Baidu OCR's OCR (com.baidu.ocr.sdk), not served by any registry and native in the real SDK: no picture is read; an ID card's picture taken by the stand-in CameraActivity carries the fields typed there (beside it, in <picture>.card), and those of the side asked for come back as the recognition result, as the real service would read them.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class OCR {
    /** The keys of the fields an ID card carries. */
    public static final String NAME = "name";
    public static final String GENDER = "gender";
    public static final String BIRTHDAY = "birthday";
    public static final String ADDRESS = "address";
    public static final String ID_NUMBER = "idNumber";
    public static final String EXPIRY_DATE = "expiryDate";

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
     * The token reaches the listener on the main thread.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        handler.post(() -> listener.onResult(new AccessToken()));
    }

    /**
     * The fields of the picture's side reach the listener on the main thread: the number side
     * ("front") its name, gender, birth date, address and number; the emblem side ("back") its
     * expiry date. A picture without a card in it ends in onError.
     */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        Properties card = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(cardOf(params.imageFile.getPath())), StandardCharsets.UTF_8)) {
            card.load(in);
        } catch (IOException e) {
            handler.post(() -> listener.onError(new OCRError("no ID card found in the picture")));
            return;
        }
        IDCardResult result = new IDCardResult();
        if (IDCardParams.ID_CARD_SIDE_FRONT.equals(params.idCardSide)) {
            result.setName(new Word(card.getProperty(NAME, "")));
            result.setGender(new Word(card.getProperty(GENDER, "")));
            result.setBirthday(new Word(card.getProperty(BIRTHDAY, "")));
            result.setAddress(new Word(card.getProperty(ADDRESS, "")));
            result.setIdNumber(new Word(card.getProperty(ID_NUMBER, "")));
        } else {
            result.setExpiryDate(new Word(card.getProperty(EXPIRY_DATE, "")));
        }
        handler.post(() -> listener.onResult(result));
    }

    /** Keeps the fields of the card in the picture at the path (the stand-in camera's part). */
    public static void keepCard(String picturePath, Properties card) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(cardOf(picturePath)), StandardCharsets.UTF_8)) {
            card.store(out, null);
        }
    }

    private static File cardOf(String picturePath) {
        return new File(picturePath + ".card");
    }
}
