/*
 * Course category change rx bus data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseCategoryChangeRxBusModel implements Serializable {
    public String currentCategoryId;
    public List<String> selectedCagegoryIds;
    public List<CourseCategoryViewModel> selectedCategories;
}
