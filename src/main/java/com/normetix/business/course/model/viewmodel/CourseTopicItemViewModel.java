/*
 * One course topic (专题) of the topic list, as the server sends it.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class CourseTopicItemViewModel implements Serializable {
    public int topicId;
    public String topicName;
    public String topicImage;
    public int courseCount;
}
