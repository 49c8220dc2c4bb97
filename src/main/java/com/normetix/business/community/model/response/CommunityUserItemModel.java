/*
 * Community user item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model.response;

import java.io.Serializable;

public class CommunityUserItemModel implements Serializable {
    private int userId;
    private String userNickName;

    public CommunityUserItemModel(int userId, String userNickName) {
        this.userId = userId;
        this.userNickName = userNickName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }
}
