/*
 * A manager's admin account, looked up by phone: id, level, type and the declared region.
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

public class AdminUserInfoViewModel implements Serializable {
    public int adminUserId;
    public String adminUserLevel;
    public int adminUserType;
    public String province;
    public String city;
    public String region;
}
