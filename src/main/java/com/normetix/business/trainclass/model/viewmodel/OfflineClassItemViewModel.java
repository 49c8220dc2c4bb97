/*
 * An offline (face-to-face) training class as the monitor and teacher lists show it. Gson maps the
 * server's JSON onto these fields.
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

public class OfflineClassItemViewModel implements Serializable {
    public int classId;
    public String className;
    public String organizationName;
    public String areaName;
    public long trainingBeginTime;
    public long trainingEndTime;
    public int trainingUserCount;
}
