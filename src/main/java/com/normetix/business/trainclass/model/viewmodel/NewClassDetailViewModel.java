/*
 * An online classroom as its detail screen shows it, with whether the user has enrolled. Gson maps
 * the server's JSON onto these fields.
 */
package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

public class NewClassDetailViewModel implements Serializable {
    public int classroomId;
    public String classroomTitle;
    public String about;
    public String picUrl;
    public String teacherName;
    public int courseCount;
    public int studentCount;
    public boolean enrolled;
}
