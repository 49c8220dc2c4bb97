/*
 * Community user item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model.response;

import java.io.Serializable;

public class CommunityUserItemModel implements Serializable {
    private int userId;
    private String userNickName;

    public int getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }
}
