/*
 * Gansu category detail router data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class GansuCategoryDetailRouterModel implements Serializable {
    public List<CourseCategoryViewModel> allCategoryList;
    public int clickPosition;
    public String fatherCategoryId;

    public GansuCategoryDetailRouterModel() {
    }
}
