/*
 * Service log detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.serviceskill.model;

import java.io.Serializable;
import java.util.List;

public class ServiceLogDetailViewModel implements Serializable {
    /** the expert who served, and the score that the asking user gave the service (0: not evaluated) */
    public int expertId;
    public float evaluateScore;
    public String location;
    public List<String> picUrls;
    public String serviceContent;
    public int serviceId;
    public String serviceTarget;
    public String serviceTime;
    public String serviceType;
    public String title;
    public String userAvatar;
    public int userId;
    public String userName;
    public String videoImage;
    public String videoUrl;
}
