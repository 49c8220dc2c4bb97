/*
 * Request body for off line taining class, sent as JSON under these field names.
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

public class OffLineTainingClassRequestModel implements Serializable {
    public String city;
    public int pageNum;
    public int pageSize;
    public String province;
    public String region;

    public OffLineTainingClassRequestModel() {
    }
}
