/*
 * User extend info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserExtendInfoViewModel implements Serializable {
    public String dataCode;
    public String dataValue;
    public boolean successGetInfo;
    public int userID;

    public UserExtendInfoViewModel() {
    }
}
