/*
 * Special column data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.community.model;

import java.io.Serializable;

public class SpecialColumnViewModel implements Serializable {
    public int columnId;
    public String columnName;
    public String columnDesc;
    public String columnCover;
    public int userId;
}
