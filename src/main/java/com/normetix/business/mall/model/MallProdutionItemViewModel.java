/*
 * Mall prodution item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.mall.model;

import java.io.Serializable;

public class MallProdutionItemViewModel implements Serializable {
    public int itemId;
    public int productMode;
    public String productName;
    public String beanNumber;
    public String imageURL;
}
