/*
 * User credit detail item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class UserCreditDetailItemViewModel implements Serializable {
    public String title;
    public int coinNumber;
    public String createTime;
}
