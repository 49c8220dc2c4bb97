/*
 * An entry of the mixed course lists (sections, courses, short videos); getItemType picks the row layout.
 */
package com.normetix.business.course.model.viewmodel;

public interface IRecommendCourse {
    int getItemType();
}
