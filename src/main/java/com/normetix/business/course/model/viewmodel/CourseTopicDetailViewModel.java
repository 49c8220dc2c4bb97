/*
 * Course topic detail data as the server sends it (Gson maps JSON onto these fields): the topic
 * and its courses.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseTopicDetailViewModel implements Serializable {
    public int topicId;
    public String topicName;
    public String topicImage;
    public List<CourseListViewModel> courseList;
}
