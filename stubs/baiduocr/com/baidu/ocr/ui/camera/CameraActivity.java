// Stand-in for Baidu OCR's CameraActivity (com.baidu.ocr.ui.camera), not served by any registry: there is no camera here, so the photo is a plain grey picture written to the output file and handed back as taken (cancelled when it cannot be written); for an ID card, what is printed on the card is typed into the camera's form first and kept beside the picture, where the recognizer (OCR.recognizeIDCard) reads it.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.ocr.sdk.OCR;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    /** The fields of an ID card (its number side, then its emblem side), as tag and hint of the form's fields. */
    public static final String[][] ID_CARD_FIELDS = {
            {OCR.NAME, "姓名"}, {OCR.GENDER, "性别"}, {OCR.BIRTHDAY, "出生（如19900307）"}, {OCR.ADDRESS, "住址"},
            {OCR.ID_NUMBER, "公民身份号码"}, {OCR.EXPIRY_DATE, "有效期限至（如20350101）"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        if (!CONTENT_TYPE_ID_CARD_FRONT.equals(contentType) && !CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
            takePhoto(null);
            return;
        }
        // the card before the camera: the user types the fields printed on the side shown
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText[] fields = new EditText[ID_CARD_FIELDS.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setTag(ID_CARD_FIELDS[i][0]);
            fields[i].setHint(ID_CARD_FIELDS[i][1]);
            fields[i].setInputType(InputType.TYPE_CLASS_TEXT);
            form.addView(fields[i]);
        }
        Button take = new Button(this);
        take.setText("拍照");
        take.setOnClickListener(v -> {
            Properties card = new Properties();
            for (EditText field : fields) {
                card.setProperty((String) field.getTag(), field.getText().toString().trim());
            }
            takePhoto(card);
        });
        form.addView(take);
        setContentView(form);
    }

    private void takePhoto(Properties card) {
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            if (card != null) {
                OCR.keepCard(path, card);
            }
            setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
