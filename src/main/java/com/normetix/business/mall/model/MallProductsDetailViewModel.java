/*
 * Mall products detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;
import java.util.List;

public class MallProductsDetailViewModel implements Serializable {
    public String beanNumber;
    public String detail;
    public String imageURL;
    public int productId;
    public List<PhoneRechargeItemViewModel> productItemList;
    public String productName;
    private int productMode;

    public int getProductMode() {
        return productMode;
    }
}
