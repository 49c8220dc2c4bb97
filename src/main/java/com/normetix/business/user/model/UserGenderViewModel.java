/*
 * User gender data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserGenderViewModel implements Serializable {
    public String genderCode;
    public String genderName;


    // gender code as UserInfoModel keeps it: 1 male, 2 female
    public UserGenderViewModel(int gender) {
        this.genderCode = String.valueOf(gender);
        this.genderName = gender == 1 ? "男" : gender == 2 ? "女" : "";
    }
}
