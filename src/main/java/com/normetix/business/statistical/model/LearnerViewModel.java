/*
 * A learner as the statistics lists show one: name, phone, area, declaration (secondary approval)
 * status and study time in seconds. Gson maps the server's JSON onto these fields.
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

public class LearnerViewModel implements Serializable {
    public int userId;
    public String userName;
    public String loginPhone;
    public String areaName;
    public String approveStatus;
    public long studyDuration;
    public boolean finished;
}
