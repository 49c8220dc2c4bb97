/*
 * Service answer item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class ServiceAnswerItemViewModel implements IInfomationItem, Serializable {
    public int answerCount;
    public boolean isLoginUserPost;
    public List<String> nineImageList;
    public List<String> nineImageThumbnailList;
    public String publishTime;
    public String publishTimeWithLong;
    public String threadContent;
    public String threadId;
    public String threadTitle;
    public int threadType;
    public int userId;
    public String userNickname;

    public ServiceAnswerItemViewModel() {
    }

    @Override
    public int getItemType() {
        return 21;
    }
}
