/*
 * Agricultural expert detail data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;
import java.util.List;

public class AgriculturalExpertDetailViewModel implements Serializable {
    public int answerCount;
    public String avatarUrl;
    public int expertId;
    public String expertIntroduce;
    public String expertName;
    public String expertTitle;
    public List<String> majorList;
    public int userId;
}
