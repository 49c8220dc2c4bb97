// Stand-in for Baidu OCR's CameraActivity (com.baidu.ocr.ui.camera), not served by any registry: there is no camera here, so the card "photo" is a plain grey picture written to the output file and handed back as taken (cancelled when it cannot be written).
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
            setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
