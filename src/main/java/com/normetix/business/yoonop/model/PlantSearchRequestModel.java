/*
 * Request body for plant search, sent as JSON under these field names.
 */
package com.normetix.business.yoonop.model;

import java.io.Serializable;

public class PlantSearchRequestModel implements Serializable {
    public int pageIndex;
    public int pageSize;
    public String search;
    public String userId;

    public PlantSearchRequestModel() {
    }
}
