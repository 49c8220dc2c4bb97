/*
 * Short video item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.shortvideo.model;

import com.normetix.business.course.model.viewmodel.IRecommendCourse;

import java.io.Serializable;

public class ShortVideoItemViewModel implements IRecommendCourse, Serializable {
    public String city;
    public String province;
    public String rejectReason;
    public String status;
    public int threadType;
    public String uploadTime;
    public String videoCover;
    public String videoHit;
    public String videoId;
    public String videoName;
    public String videoUrl;

    public ShortVideoItemViewModel() {
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
