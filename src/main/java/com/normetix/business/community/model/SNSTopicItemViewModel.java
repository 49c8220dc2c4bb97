/*
 * Sns topic item data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class SNSTopicItemViewModel implements Serializable {
    public String favoriteCountInUI;
    public boolean hasSubscribed;
    public String iconUrl;
    public String rankingInUI;
    public String subjectDesc;
    public int subjectId;
    public String subjectName;
    public int topicType;

    public SNSTopicItemViewModel() {
    }
}
