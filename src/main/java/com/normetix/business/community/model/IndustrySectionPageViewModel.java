/*
 * Industry section page data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import com.normetix.common.adapter.item.CommonGridItem;

import java.io.Serializable;
import java.util.List;

public class IndustrySectionPageViewModel implements Serializable {
    private List<CommonGridItem> itemList;
    private int page;

    public IndustrySectionPageViewModel() {
    }

    public List<CommonGridItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<CommonGridItem> itemList) {
        this.itemList = itemList;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
