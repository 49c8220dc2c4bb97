/*
 * Request body for plant insect pest, sent as JSON under these field names.
 */
package com.normetix.business.yoonop.model;

import java.io.Serializable;

public class PlantInsectPestRequestModel implements Serializable {
    public int pageSize;
    public int pageIndex;
    public String nameCN;
}
