/*
 * Ng hot topic item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class NgHotTopicItemViewModel implements IInfomationItem, Serializable {
    public String publishTime;
    public int topicId;
    public String topicTitle;
    public String topicImage;
    public String topicGuide;

    @Override
    public int getItemType() {
        return 30;
    }
}
