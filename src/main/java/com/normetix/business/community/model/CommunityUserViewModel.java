/*
 * Community user data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class CommunityUserViewModel implements IInfomationItem, Serializable {
    public String avatarUrl;
    public String expertName;
    public String expertTitle;
    public boolean isShowExpertInfo;
    public Integer subscribeStatus;
    public int userId;
    public String userName;
    public int userType;

    public CommunityUserViewModel() {
    }

    /** An expert row in the mixed lists. */
    @Override
    public int getItemType() {
        return 13;
    }
}
