/*
 * Company video detail head data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class CompanyVideoDetailHeadViewModel implements Serializable {
    /** The video post's id, for its share link. */
    public String articleId;
    public String commentCount;
    public String date;
    public String hit;
    public String title;
}
