/*
 * Ads info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

public class AdsInfoViewModel implements Serializable {
    private String action;
    private String image;
    private String params;

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    public String getParams() {
        return params;
    }
}
