/*
 * User release config data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class UserReleaseConfigModel implements Serializable {
    public int countdown;
    public List<UserReleaseConfigModel.ReasonViewModel> reason;

    public static class ReasonViewModel implements Serializable {
        public boolean isChecked;
        public String key;
    }
}
