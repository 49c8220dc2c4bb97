// Stand-in for Baidu OCR's IDCardParams (com.baidu.ocr.sdk.model), not served by any registry: what to read from an ID-card picture (the stand-in reads nothing).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    public void setImageFile(File imageFile) {
    }

    public void setIdCardSide(String idCardSide) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
