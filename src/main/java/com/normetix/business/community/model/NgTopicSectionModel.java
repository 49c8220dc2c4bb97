/*
 * Ng topic section data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class NgTopicSectionModel implements Serializable {
    public int sectionId;
    public String sectionTitle;
}
