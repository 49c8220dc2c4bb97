/*
 * Farmer declare brief info data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class FarmerDeclareBriefInfoViewModel implements Serializable {
    public String idCardNumber;
    public String userName;
}
