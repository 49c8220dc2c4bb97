/*
 * Request body for course search, sent as JSON under these field names.
 */
package com.normetix.business.course.model.respmodel;

import java.io.Serializable;

public class CourseSearchRequestModel implements Serializable {
    public String categoryId;
    public String city_code;
    public int limit;
    public String province_code;
    public String region_code;
    public String search;
    public int start;

    public CourseSearchRequestModel() {
    }
}
