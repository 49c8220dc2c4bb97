/*
 * Request body for category course, sent as JSON under these field names.
 */
package com.normetix.business.course.model.requestmodel;

import java.io.Serializable;
import java.util.List;

/**
 * Fields left unset keep Java defaults: 0 for the ints, null for strings and lists. The same model
 * feeds both the plain list and the paged course calls.
 */
public class CategoryCourseRequestModel implements Serializable {
    public String appCode;
    public int categoryId;
    public String city;
    public List<String> courseStatus;
    public int courseType;
    public int firstCategoryId;
    public int isPageResult;
    public List<String> openStatus;
    public int pageNum;
    public int pageSize;
    public String province;
    public List<String> publicStatus;
    public String region;
    public String searchWord;
    public int userId;

    public CategoryCourseRequestModel() {
    }
}
