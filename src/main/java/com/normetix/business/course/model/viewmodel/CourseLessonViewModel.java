/*
 * Course lesson data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseLessonViewModel implements Serializable {
    public String afterPlayUrl;
    public String authLiveUrl;
    public String courseId;
    public String id;
    public boolean isReserved;
    public boolean isSelected;
    public int liveclassid;
    public String mediaUri;
    public String lessonName;
    // the user's favourite of this lesson ("" when none)
    public String favoriteId;
    // a chapter ("chapter") holds its lessons ("lesson") in lessions
    public String itemType;
    public List<CourseLessonViewModel> lessions;
    // 1 web page, 2 slides, 3 video, 5 live
    public int type;
    // live lessons: 0 not started, 1 starting soon, 2 live, 3 ended
    public int liveStatus;
    // live lessons: start time in milliseconds since the epoch
    public long liveStartTime;

    public int lessonStatus() {
        return liveStatus;
    }

    /** Seconds until the live lesson opens (negative once it has started). */
    public int liveOpenTimeLeft() {
        return (int) ((liveStartTime - System.currentTimeMillis()) / 1000);
    }

    public int typeValue() {
        return type;
    }
}
