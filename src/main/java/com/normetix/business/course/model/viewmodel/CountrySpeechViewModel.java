/*
 * Country speech data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class CountrySpeechViewModel implements Serializable {
    public String infoId;
    public String infoTitle;
    public int infoType;
    public String operationData;
}
