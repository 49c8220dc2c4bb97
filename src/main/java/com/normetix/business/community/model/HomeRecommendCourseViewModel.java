/*
 * Home recommend course data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class HomeRecommendCourseViewModel implements IInfomationItem, Serializable {
    private List<HomeSubjectCourseItemViewModel> itemList;

    public HomeRecommendCourseViewModel() {
    }

    public List<HomeSubjectCourseItemViewModel> getItemList() {
        return itemList;
    }

    public void setItemList(List<HomeSubjectCourseItemViewModel> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getItemType() {
        return 33;
    }
}
