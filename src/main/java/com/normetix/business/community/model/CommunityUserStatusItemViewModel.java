/*
 * Community user status item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class CommunityUserStatusItemViewModel implements Serializable {
    public String itemContent;
    public String itemTitle;
    public String routerConfig;
}
