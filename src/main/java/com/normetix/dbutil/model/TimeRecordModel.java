/*
 * A mutable record of one stretch of use, filled field by field through realmGet$/realmSet$ pairs
 * with no validation or defaults beyond Java's: unset strings are null and unset ints are 0.
 */
package com.normetix.dbutil.model;

/**
 * One stretch of app or lesson use kept on the device until it is uploaded; startTime is its key.
 */
public class TimeRecordModel {
    /**
     * Start and end times are kept as strings in whatever format the writer chose; the class
     * neither parses nor compares them.
     */
    private String startTime;
    private String endTime;
    private int userId;
    /**
     * The accessor names repeat the field name passort_id as written; only the setter's parameter
     * is spelled passortId, so callers must use the accessor spelling.
     */
    private int passort_id;
    private String activities;
    private String version;
    /**
     * The device id is an int while clientIp is a string; the class keeps both as given, without
     * checking them.
     */
    private int deviceid;
    private String clientIp;
    /**
     * lessonId and courseId are set independently; nothing here ties a lesson to its course.
     */
    private int lessonId;
    private int courseId;

    public String realmGet$startTime() {
        return startTime;
    }

    public void realmSet$startTime(String startTime) {
        this.startTime = startTime;
    }

    public String realmGet$endTime() {
        return endTime;
    }

    public void realmSet$endTime(String endTime) {
        this.endTime = endTime;
    }

    public int realmGet$userId() {
        return userId;
    }

    public void realmSet$userId(int userId) {
        this.userId = userId;
    }

    public int realmGet$passort_id() {
        return passort_id;
    }

    public void realmSet$passort_id(int passortId) {
        this.passort_id = passortId;
    }

    public String realmGet$activities() {
        return activities;
    }

    public void realmSet$activities(String activities) {
        this.activities = activities;
    }

    public String realmGet$version() {
        return version;
    }

    public void realmSet$version(String version) {
        this.version = version;
    }

    public int realmGet$deviceid() {
        return deviceid;
    }

    public void realmSet$deviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String realmGet$clientIp() {
        return clientIp;
    }

    public void realmSet$clientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public int realmGet$lessonId() {
        return lessonId;
    }

    public void realmSet$lessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int realmGet$courseId() {
        return courseId;
    }

    public void realmSet$courseId(int courseId) {
        this.courseId = courseId;
    }
}
