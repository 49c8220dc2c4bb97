/*
 * Form model for a user's declaration: every text field starts as an empty string, gender starts
 * at 1 and the demand list starts empty. isComplete is the single check that decides whether the
 * form can be treated as filled in.
 */
package com.normetix.business.cloudservice.model.viewmodel;

import android.text.TextUtils;

import com.normetix.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class UserDeclareModel {
    public String userName = "";
    /**
     * Defaults to 1 so that a new model already passes the gender part of isComplete; only 1 and 2
     * are accepted there.
     */
    public int userGender = 1;
    public String userBirthday = "";
    public String identityNumber = "";
    public String nationality = "";
    public String contactProvince = "";
    public String contactCity = "";
    public String contactRegion = "";
    public String province = "";
    public String city = "";
    public String region = "";
    public String personnelCategory = "";
    public List<String> trainingDemand = new ArrayList<>();

    public UserDeclareModel() {
    }


    /**
     * Returns true only when all eleven strings are non-empty, trainingDemand has at least one
     * element and gender is 1 or 2. TextUtils.isEmpty also treats null as empty. A freshly
     * constructed model returns false because userName is empty. The result is a boxed Boolean but
     * is never null.
     */
    public Boolean isComplete() {
        return !(TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(userBirthday)
                || TextUtils.isEmpty(identityNumber)
                || TextUtils.isEmpty(nationality)
                || TextUtils.isEmpty(contactProvince)
                || TextUtils.isEmpty(contactCity)
                || TextUtils.isEmpty(contactRegion)
                || TextUtils.isEmpty(province)
                || TextUtils.isEmpty(city)
                || TextUtils.isEmpty(region)
                || TextUtils.isEmpty(personnelCategory)
                || !Utility.listHasElement(trainingDemand)
                || !(userGender == 1 || userGender == 2));
    }
}
