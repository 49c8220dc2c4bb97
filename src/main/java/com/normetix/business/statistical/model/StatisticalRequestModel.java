/*
 * Request of an administrator's statistics summary, sent as JSON under these field names; date
 * (yyyy-MM-dd) asks for another day than today.
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

public class StatisticalRequestModel implements Serializable {
    private String type;
    private String date;
    private int userId;

    public StatisticalRequestModel() {
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
