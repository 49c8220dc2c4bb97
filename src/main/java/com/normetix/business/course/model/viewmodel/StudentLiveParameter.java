/*
 * Student live parameter data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class StudentLiveParameter implements Serializable {
    public String chatRoomId;
    public int classId;
    public Integer courseId;
    public String lessonId;
    public int mediaCodec;
    public String videoPath;

    public StudentLiveParameter() {
    }
}
