// Stand-in for Baidu OCR's CameraActivity (com.baidu.ocr.ui.camera), not served by any registry: the card-capture screen is not available here, so it closes at once as cancelled.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
