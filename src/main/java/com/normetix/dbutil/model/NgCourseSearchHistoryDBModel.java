/*
 * A mutable record of one course search, with a realmGet$/realmSet$ pair for each field and no
 * check on any value.
 */
package com.normetix.dbutil.model;

/**
 * A course search the user made: the keyword, when, by whom and in which app.
 */
public class NgCourseSearchHistoryDBModel {
    private String keyName;
    /**
     * Nothing here stamps the time, so a caller must set readTime; until then it reads 0, and
     * keyName and appCode read null.
     */
    private long readTime;
    private int userId;
    private String appCode;

    public String realmGet$keyName() {
        return keyName;
    }

    public void realmSet$keyName(String keyName) {
        this.keyName = keyName;
    }

    public long realmGet$readTime() {
        return readTime;
    }

    public void realmSet$readTime(long readTime) {
        this.readTime = readTime;
    }

    public int realmGet$userId() {
        return userId;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public String realmGet$appCode() {
        return appCode;
    }

    public void realmSet$appCode(String appCode) {
        this.appCode = appCode;
    }
}
