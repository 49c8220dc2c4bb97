/*
 * New statistical main data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.statistical.model;

import java.io.Serializable;

/**
 * The fields are private and have only getters, so their values come only from deserialisation. A
 * key missing from the JSON leaves its count at 0 and its text at null.
 */
public class NewStatisticalMainViewModel implements Serializable {
    /**
     * todayCreate and todayLogin are the counts behind the "create" and "login" learner lists;
     * totalUsers is the count behind the "users" list.
     */
    private int todayCreate;
    private int todayLearn;
    private int todayLogin;
    private int totalLearn;
    private int totalUsers;
    private String type;
    private String url;
    private String userName;

    public int getTodayCreate() {
        return todayCreate;
    }

    public int getTodayLearn() {
        return todayLearn;
    }

    public int getTodayLogin() {
        return todayLogin;
    }

    public int getTotalLearn() {
        return totalLearn;
    }

    public int getTotalUsers() {
        return totalUsers;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }
}
