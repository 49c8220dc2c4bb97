/*
 * User learning class item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class UserLearningClassItemViewModel implements UserClassType, Serializable {
    public String classCourseNumber;
    public Integer classId;
    public String className;
    public int createdTime;
    public String picture;
    public String progress;

    public UserLearningClassItemViewModel() {
    }

    // 1 learning class, 2 live class
    public int itemType = 1;

    @Override
    public int getItemType() {
        return itemType;
    }
}
