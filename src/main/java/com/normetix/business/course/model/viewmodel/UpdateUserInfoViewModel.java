/*
 * Update user info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class UpdateUserInfoViewModel implements Serializable {
    public boolean isSuccess;
    public String message;
    public String phone;
}
