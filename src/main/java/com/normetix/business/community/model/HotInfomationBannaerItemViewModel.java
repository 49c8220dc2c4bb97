/*
 * Hot infomation bannaer item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class HotInfomationBannaerItemViewModel implements Serializable {
    public String imageURL;
    public String menuName;
    public String targetId;
    public String value;
    private String imgUrl;
    private String target;

    public HotInfomationBannaerItemViewModel() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
