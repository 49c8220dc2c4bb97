/*
 * Common class data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

public class CommonClassViewModel implements Serializable {
    public int classId;
    public String classTitle;
    public String courseCount;
    public String picUrl;
}
