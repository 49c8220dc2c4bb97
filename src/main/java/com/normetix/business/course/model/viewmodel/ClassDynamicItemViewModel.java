/*
 * Class dynamic item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.course.model.viewmodel;

import com.normetix.business.community.model.CommunityBottomToolViewModel;
import com.normetix.business.community.model.CommunityUserViewModel;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no logic apart from getItemType. The remaining fields are plain holders for one dynamic
 * entry.
 */
public class ClassDynamicItemViewModel implements ClassDynamicItemView, Serializable {
    public int articleId;
    public CommunityBottomToolViewModel bottomViewModel;
    public List<String> imgList;
    public List<String> imgThumbnailList;
    public boolean isLike;
    public String postContent;
    public String postTitle;
    public String publishDate;
    public int totalDynamicCount;
    public int type;
    public CommunityUserViewModel userInfo;

    /**
     * Returns the type field as is. The row layout therefore follows whatever number arrives, with
     * no mapping or range check here.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
