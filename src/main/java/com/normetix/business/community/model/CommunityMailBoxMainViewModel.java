/*
 * Community mail box main data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class CommunityMailBoxMainViewModel implements Serializable {
    private List<CommunityMailBoxMainViewModel.CommunityLastestMailBoxViewModel> mailBoxList;

    public List<CommunityMailBoxMainViewModel.CommunityLastestMailBoxViewModel> getMailBoxList() {
        return mailBoxList;
    }

    public static class CommunityLastestMailBoxViewModel implements Serializable {
        public String content;
        public int isRead;
        public String mailType;
        public String messageId;
        public String publishTime;
        public String title;
        public int unreadCount;
    }
}
