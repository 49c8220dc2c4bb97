/*
 * A study action of a user (a lesson opened) for the server's study records.
 */
package com.normetix.business.course.model.requestmodel;

import java.io.Serializable;

public class UserStudyBehaviorRequestModel implements Serializable {
    public int userId;
    public int courseId;
    public int lessonId;
    public int classroomId;
    public String behaviorType;
}
