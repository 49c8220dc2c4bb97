/*
 * Service agricultural content data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.serviceskill.model;

import java.io.Serializable;

public class ServiceAgriculturalContentViewModel implements Serializable {
    public int infoId;
    public boolean isSuccess;
    public String message;
}
