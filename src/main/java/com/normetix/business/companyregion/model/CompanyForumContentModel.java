/*
 * Company forum content data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.companyregion.model;

import java.io.Serializable;

public class CompanyForumContentModel implements Serializable {
    private String content;
    private String contentType;
    private boolean top;

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
