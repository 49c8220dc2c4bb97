/*
 * Request body for products exchange, sent as JSON under these field names.
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class ProductsExchangeRequestModel implements Serializable {
    public ShippingAddressViewModel addressViewModel;
    public String ipAddress;
    public int number;
    public int productId;
    public int productItemId;
    public int userId;

    public ProductsExchangeRequestModel() {
    }
}
