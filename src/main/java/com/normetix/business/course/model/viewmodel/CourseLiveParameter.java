/*
 * Course live parameter data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseLiveParameter implements Serializable {
    public String chatroomId;
    public int courseId;
    public List<String> imageUrlList;
    public String lessionId;
    public int liveClassId;
    public String liveUrl;

    public CourseLiveParameter() {
    }
}
