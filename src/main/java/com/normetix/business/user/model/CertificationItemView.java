/*
 * Certification item view data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.user.model;

import java.io.Serializable;

public class CertificationItemView implements Serializable {
    public int certificationId;
    public String title;
    public String typeName;
    public String url;
    private String publishTime;

    public int getCertificationId() {
        return certificationId;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
