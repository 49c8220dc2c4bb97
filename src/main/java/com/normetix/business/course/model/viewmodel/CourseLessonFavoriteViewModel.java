/*
 * One lesson the user keeps as a favourite, as the server lists it ("my lesson favourites").
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class CourseLessonFavoriteViewModel implements IRecommendCourse, Serializable {
    public String favoriteId;
    public int courseId;
    public int lessonId;
    public String lessonName;
    public String courseName;
    public String courseImgUrl;

    @Override
    public int getItemType() {
        return 4;
    }
}
