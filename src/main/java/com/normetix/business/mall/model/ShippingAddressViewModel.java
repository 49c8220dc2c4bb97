/*
 * Shipping address data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class ShippingAddressViewModel implements Serializable {
    public String receiverName;
    public String receiverPhone;
    public String address;

    public ShippingAddressViewModel() {
    }
}
