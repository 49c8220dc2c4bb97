/*
 * Location select config data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.location.model;

import com.normetix.business.location.view.OnLocationSelectedListener;

import java.io.Serializable;
import java.util.List;

public class LocationSelectConfigModel implements Serializable {
    public int beginType;
    public int searchID;
    public int searchType;
    public OnLocationSelectedListener selectedListener;
    public boolean showAllRegionItem;

    public LocationSelectConfigModel() {
    }
}
