/*
 * Flutter user info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class FlutterUserInfo implements Serializable {
    public int classId;
    public int expertId;
    public String identityNumber;
    public int target;
    public String userAvatar;
    public int userId;
    public String userMobile;
    public String userName;
    public String userNickName;

    public FlutterUserInfo() {
    }
}
