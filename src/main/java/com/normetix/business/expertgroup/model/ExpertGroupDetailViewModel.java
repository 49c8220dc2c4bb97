/*
 * Expert group detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.expertgroup.model;

import com.normetix.business.community.model.CommunityUserViewModel;

import java.io.Serializable;
import java.util.List;

public class ExpertGroupDetailViewModel implements Serializable {
    /**
     * Filled only from the reply, since no constructor or setter exists, and an absent field stays
     * at its Java default. averageScore is an int, so it holds no fraction.
     */
    private int averageScore;
    private String city;
    /**
     * expertList and serviceTargetList may be null when absent from the reply.
     * MyExpertGroupPresenter counts a null list as 0.
     */
    private List<CommunityUserViewModel> expertList;
    private String groupAnnouncement;
    private int groupId;
    private String groupName;
    private String image;
    private String introduction;
    private String region;
    private List<CommunityUserViewModel> serviceTargetList;

    public int getAverageScore() {
        return averageScore;
    }

    public String getCity() {
        return city;
    }

    /**
     * The getters return the stored list itself, so changes a caller makes to it show in this
     * model.
     */
    public List<CommunityUserViewModel> getExpertList() {
        return expertList;
    }

    public String getGroupAnnouncement() {
        return groupAnnouncement;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getRegion() {
        return region;
    }

    public List<CommunityUserViewModel> getServiceTargetList() {
        return serviceTargetList;
    }
}
