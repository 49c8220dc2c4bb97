/*
 * Ng topic detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.news.model;

import com.normetix.business.community.model.IInfomationItem;

import java.io.Serializable;
import java.util.List;

public class NgTopicDetailViewModel implements IInfomationItem, Serializable {
    public List<NgTopicTagItemViewModel.NgTopicItemModel> contentList;
    public String description;
    public int topicId;
    public String topicPicUrl;
    public String topicTitle;

    public NgTopicDetailViewModel() {
    }

    @Override
    public int getItemType() {
        return 32;
    }
}
