/*
 * One lesson the user keeps as a favourite, as the server lists it: a list entry like a reading
 * history one (type 5, the lesson's title, its course's picture and name) plus the ids to open it.
 */
package com.normetix.business.course.model.viewmodel;

import com.normetix.dbutil.model.ReadHistoryDBModel;

public class CourseLessonFavoriteViewModel extends ReadHistoryDBModel {
    public String favoriteId;
    public int courseId;
    public int lessonId;
}
