/*
 * Phone recharge item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class PhoneRechargeItemViewModel implements Serializable {
    public int bean;
    public boolean isSelected;
    public int itemId;
    public double price;
    public int productId;
}
