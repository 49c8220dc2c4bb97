/*
 * Current app location callback data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.location.model;

import com.normetix.base.model.LocationModel;

import java.io.Serializable;

public class CurrentAppLocationCallbackModel implements Serializable {
    public LocationModel locationModel;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
