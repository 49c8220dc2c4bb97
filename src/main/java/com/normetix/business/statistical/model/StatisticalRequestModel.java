/*
 * Request body for statistical, sent as JSON under these field names.
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

public class StatisticalRequestModel implements Serializable {
    private String type;
    private int userId;

    public StatisticalRequestModel() {
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
