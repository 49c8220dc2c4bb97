/*
 * The profile that the app keeps for one user, read and written field by field through plain
 * accessors. copyValue replaces the whole profile from another instance by reflection but keeps
 * the device-location names. Some fields have only a getter and others only a setter, so in this
 * class they change, or are read, only through copyValue. A new instance has userId 0, so it is a
 * guest until an id is set or copied in.
 */
package com.normetix.base.model;

import java.util.HashMap;

/**
 * The user of the app: a guest (user id 0) until a login fills it. One instance lives in the
 * AppComponent; UserInfoManager keeps it across starts.
 */
public class UserInfoModel {
    /**
     * 0 marks a guest for isGuest; every other value counts as a logged-in user.
     */
    private int userId;
    private String userName;
    private String nickName;
    private String avatarUrl;
    private String loginPhone;
    private String password;
    private String identityNumber;
    private String email;
    private String birthday;
    private int gender;
    private int groupId;
    private int expertId;
    private boolean isExpert;
    private boolean isGroupLeader;
    private boolean proFarmer;
    private boolean hasSetUserInterest;
    private int adminUserId;
    private int adminUserType;
    private String adminUserLevel;
    private int beFollowedCount;
    private int subscribeCount;
    private int postArticleCount;
    private String userCountry;
    /**
     * The four fields whose names start with "userDevice" are the ones copyValue leaves alone.
     * Renaming one without that prefix would let a login overwrite it, and a new field given the
     * prefix would be kept across copies too.
     */
    private String userDeviceCountryName;
    private String userDeviceProvinceName;
    private String userDeviceCityName;
    private String userDeviceCountyName;
    /**
     * copyValue copies these references, not the objects, so after a copy both instances share the
     * same LocationModel objects.
     */
    private LocationModel location;
    private LocationModel declareLocation;
    private LocationModel industryLocation;
    /**
     * setExtendInfo stores the map it is given and getExtendInfo returns that same map, so a
     * change made through either reaches this model; copyValue shares it the same way.
     */
    private HashMap<String, String> extendInfo;

    /**
     * True exactly while userId is 0, for example after copyValue from an instance whose id was
     * never set.
     */
    public boolean isGuest() {
        return userId == 0;
    }

    /**
     * Takes over every value of another user (a fresh login or a reload from the server), but the
     * device's own (userDevice...: where the phone is), which stay.
     */
    public void copyValue(UserInfoModel other) {
        // getDeclaredFields lists the fields declared by UserInfoModel itself, private ones
        // included, but not those of a subclass. The reflective access is checked against this
        // class as caller, so private fields pass without setAccessible. other must not be null,
        // since Field.get on an instance field throws NullPointerException for a null object.
        for (java.lang.reflect.Field field : UserInfoModel.class.getDeclaredFields()) {
            try {
                // The test is on the name only: userDeviceCityName is skipped, while userCountry,
                // which lacks "Device", is copied.
                if (!field.getName().startsWith("userDevice")) {
                    // Primitive fields such as gender are boxed by get and unboxed by set;
                    // reference fields end up pointing at the same object as in other.
                    field.set(this, field.get(other));
                }
            } catch (IllegalAccessException e) {
                // Wrapped in an unchecked exception so that copyValue declares none and callers
                // need not catch anything.
                throw new IllegalStateException(e);
            }
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getExpertId() {
        return expertId;
    }

    public boolean isExpert() {
        return isExpert;
    }

    public boolean isGroupLeader() {
        return isGroupLeader;
    }

    public void setProFarmer(boolean proFarmer) {
        this.proFarmer = proFarmer;
    }

    public void setHasSetUserInterest(boolean hasSetUserInterest) {
        this.hasSetUserInterest = hasSetUserInterest;
    }

    public int getAdminUserId() {
        return adminUserId;
    }

    public int getAdminUserType() {
        return adminUserType;
    }

    public String getAdminUserLevel() {
        return adminUserLevel;
    }

    public int getBeFollowedCount() {
        return beFollowedCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public int getPostArticleCount() {
        return postArticleCount;
    }

    public void setBeFollowedCount(int beFollowedCount) {
        this.beFollowedCount = beFollowedCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setPostArticleCount(int postArticleCount) {
        this.postArticleCount = postArticleCount;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserDeviceProvinceName() {
        return userDeviceProvinceName;
    }

    public String getUserDeviceCityName() {
        return userDeviceCityName;
    }

    public String getUserDeviceCountyName() {
        return userDeviceCountyName;
    }

    /**
     * The device country name can be set but has no getter here, unlike the province, city and
     * county names.
     */
    public void setUserDeviceCountryName(String userDeviceCountryName) {
        this.userDeviceCountryName = userDeviceCountryName;
    }

    public void setUserDeviceProvinceName(String userDeviceProvinceName) {
        this.userDeviceProvinceName = userDeviceProvinceName;
    }

    public void setUserDeviceCityName(String userDeviceCityName) {
        this.userDeviceCityName = userDeviceCityName;
    }

    public void setUserDeviceCountyName(String userDeviceCountyName) {
        this.userDeviceCountyName = userDeviceCountyName;
    }

    public LocationModel getLocation() {
        return location;
    }

    public LocationModel getDeclareLocation() {
        return declareLocation;
    }

    /**
     * industryLocation has no getter in this class, so within it only copyValue reads it.
     */
    public void setIndustryLocation(LocationModel industryLocation) {
        this.industryLocation = industryLocation;
    }

    public HashMap<String, String> getExtendInfo() {
        return extendInfo;
    }

    /**
     * The map is kept as given and is not copied.
     */
    public void setExtendInfo(HashMap<String, String> extendInfo) {
        this.extendInfo = extendInfo;
    }
}
