/*
 * Simple section data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class SimpleSectionViewModel implements Serializable {
    public String iconUrl;
    public String name;
    public int sectionId;

    public SimpleSectionViewModel() {
    }
}
