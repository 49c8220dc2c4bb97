/*
 * Anti-spam proof sent with a lesson request: client IP plus either a picture code or the slider position.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

/**
 * Built through one of the two factories below. Each factory leaves the other kind's fields at
 * their Java defaults.
 */
public class AntiSpamInfoModel implements Serializable {
    public String ip;
    public long pictureId;
    public String pictureCode;
    public long captchaVerifyPositionX;
    public long captchaVerifyPositionY;

    /**
     * Fills only ip and the picture pair. Both slider positions stay 0.
     */
    public static AntiSpamInfoModel buildPictureSpamInfo(String ip, long pictureId, String pictureCode) {
        AntiSpamInfoModel model = new AntiSpamInfoModel();
        model.ip = ip;
        model.pictureId = pictureId;
        model.pictureCode = pictureCode;
        return model;
    }

    /**
     * Fills ip and the slider position. pictureId stays 0 and pictureCode stays null.
     */
    public static AntiSpamInfoModel buildVerifySpamInfo(String ip, long captchaVerifyPositionX, long captchaVerifyPositionY) {
        AntiSpamInfoModel model = new AntiSpamInfoModel();
        model.ip = ip;
        model.captchaVerifyPositionX = captchaVerifyPositionX;
        model.captchaVerifyPositionY = captchaVerifyPositionY;
        return model;
    }
}
