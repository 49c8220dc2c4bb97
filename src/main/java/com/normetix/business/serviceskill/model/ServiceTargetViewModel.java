/*
 * Service target data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.serviceskill.model;

import java.io.Serializable;

public class ServiceTargetViewModel implements Serializable {
    public String firstLetter;
    public boolean isSelected;
    public int userId;
    public String userName;
}
