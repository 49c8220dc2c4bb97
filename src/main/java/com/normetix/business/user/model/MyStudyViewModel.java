/*
 * My study data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class MyStudyViewModel implements Serializable {
    public String userLearningTotalTime;

    public MyStudyViewModel() {
    }
}
