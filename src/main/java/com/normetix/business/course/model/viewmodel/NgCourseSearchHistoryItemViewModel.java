/*
 * Ng course search history item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

public class NgCourseSearchHistoryItemViewModel implements Serializable {
    public String key;

    public NgCourseSearchHistoryItemViewModel() {
    }
}
