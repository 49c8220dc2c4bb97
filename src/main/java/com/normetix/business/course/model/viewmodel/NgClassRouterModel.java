/*
 * Ng class router data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class NgClassRouterModel implements Serializable {
    public int declareId;
    public String eduSystemConfig;
    public boolean isShortVideoCourse;
    public String status;
    public Integer yunClassId;

    public NgClassRouterModel() {
    }
}
