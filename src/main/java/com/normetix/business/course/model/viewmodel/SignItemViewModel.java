/*
 * Sign item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class SignItemViewModel implements Serializable {
    public String address;
    public String signStatus;
    public Long signTime;

    public SignItemViewModel() {
    }
}
