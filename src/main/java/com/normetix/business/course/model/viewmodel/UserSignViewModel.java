/*
 * User sign data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class UserSignViewModel implements Serializable {
    public List<SignItemViewModel> signList;
    public int signCount;
    public String className;
}
