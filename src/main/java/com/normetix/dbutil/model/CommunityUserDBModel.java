package com.normetix.dbutil.model;

/**
 * A community user the user picked (mentioned) lately, and when.
 */
public class CommunityUserDBModel {
    private int userId;
    private long updateTime;

    public int realmGet$userId() {
        return userId;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public long realmGet$updateTime() {
        return updateTime;
    }

    public void realmSet$updateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
