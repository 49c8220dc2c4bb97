package com.normetix.dbutil.model;

import com.normetix.business.course.model.viewmodel.IRecommendCourse;

/**
 * Something the user read or watched (type 5 an article or video, 6 a picture post), shown in the
 * reading history: its title, picture, author and when it was read.
 */
public class ReadHistoryDBModel implements IRecommendCourse {
    private int userId;
    private int type;
    private String title;
    private String pictureUrl;
    private String nickName;
    private String subTitleType;
    private long readTime;

    public ReadHistoryDBModel() {
    }

    /**
     * An entry of the reading history (subTitleType "readHistory"), read now.
     */
    public ReadHistoryDBModel(int userId, int type, String title, String pictureUrl, String nickName) {
        this.userId = userId;
        this.type = type;
        this.title = title;
        this.pictureUrl = pictureUrl;
        this.nickName = nickName;
        this.subTitleType = "readHistory";
        this.readTime = System.currentTimeMillis();
    }

    public int realmGet$userId() {
        return userId;
    }

    public int realmGet$type() {
        return type;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$pictureUrl() {
        return pictureUrl;
    }

    public String realmGet$nickName() {
        return nickName;
    }

    /**
     * "readHistory" for an entry of the reading history.
     */
    public String realmGet$subTitleType() {
        return subTitleType;
    }

    public long realmGet$readTime() {
        return readTime;
    }

    /**
     * The list row kind: the entry's type.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
