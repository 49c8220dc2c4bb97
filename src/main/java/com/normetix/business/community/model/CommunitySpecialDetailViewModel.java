/*
 * Community special detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class CommunitySpecialDetailViewModel implements Serializable {
    public List<CommunityArticleRecyclerViewModel> postList;
    public String topicGuide;
    public boolean isFavorite;
    public int topicId;
    public String topicImage;
    public List<NgTopicSectionModel> topicSectionList;
    public String topicTitle;
}
