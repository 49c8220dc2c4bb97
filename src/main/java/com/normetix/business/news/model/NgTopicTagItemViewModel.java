/*
 * Ng topic tag item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a topic's cover, text and tags as a set-only object. The tag entries use the nested
 * NgTopicItemModel, the same type as NgTopicDetailViewModel.contentList.
 */
public class NgTopicTagItemViewModel implements Serializable {
    private List<NgTopicTagItemViewModel.NgTopicItemModel> content;
    private String topicContent;
    private String topicPicture;

    public NgTopicTagItemViewModel() {
    }

    public void setContent(List<NgTopicTagItemViewModel.NgTopicItemModel> content) {
        this.content = content;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public void setTopicPicture(String topicPicture) {
        this.topicPicture = topicPicture;
    }

    /**
     * One topic tag, with just a numeric id and a display name. NgTopicAdapter joins the tag names
     * into the topic head row.
     */
    public static class NgTopicItemModel implements Serializable {
        public int tagId;
        public String tagName;

        public NgTopicItemModel() {
        }
    }
}
