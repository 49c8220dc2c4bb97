/*
 * Short video sensor data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.shortvideo.model;

import java.io.Serializable;

public class ShortVideoSensorModel implements Serializable {
    public String articleId;
    public String authorId;
    public String authorName;
    public int commentCount;
    public boolean isRecommend;
    public ShortVideoItemViewModel itemViewModel;
    public int position;
    public String publishTime;
    public String recommendPlace;
    public String title;
    public long videoDuration;

    public ShortVideoSensorModel() {
    }
}
