/*
 * User feedback media data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;
import java.util.List;

public class UserFeedbackMediaModel implements Serializable {
    public String appVersion;
    public String city;
    public String feedbackAddress;
    public List<String> feedbackAudioList;
    public String feedbackMobile;
    public String feedbackName;
    public String feedbackText;
    public String feedbackType;
    public String networkStatus;
    public String province;
    public String region;
    public int userId;

    public UserFeedbackMediaModel() {
    }
}
