/*
 * An entry of the mixed course lists (sections, courses, short videos); getItemType picks the row layout.
 */
package com.normetix.business.course.model.viewmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface IRecommendCourse extends MultiItemEntity {
    int getItemType();
}
