// Stand-in for Baidu OCR's IDCardParams (com.baidu.ocr.sdk.model), not served by any registry: what to read from an ID-card picture (the stand-in's recognizer uses the picture and the side).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";

    public File imageFile;
    public String idCardSide;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
