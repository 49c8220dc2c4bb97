/*
 * Farmer profile data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class FarmerProfileViewModel implements Serializable {
    public String identityNumber;
    public String industryCity;
    public int industryId;
    public String industryName;
    public String industryProvince;
    public String industryRegion;
    public String industryScale;
    public int industryTypeId;
    public String industryTypeName;
    public String industryUnit;
    public String userBirthday;
    public int userGender;
    public String userGenderName;
    public String userName;
}
