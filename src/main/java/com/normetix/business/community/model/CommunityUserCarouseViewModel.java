/*
 * Community user carouse data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class CommunityUserCarouseViewModel implements Serializable {
    public String imageURL;
    public Integer userId;

    public CommunityUserCarouseViewModel() {
    }
}
