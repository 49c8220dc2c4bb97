/*
 * Where location-bound requests are made for: the user's saved location, else the app's fixed
 * region (ServerUrlUtil.defaultLocation), always with every level present (blank when unknown).
 */
package com.normetix.business.location.tool;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.model.LocationModel;

public class LocationTool {
    private static final LocationTool DEFAULT = new LocationTool();

    public static LocationTool getDefault() {
        return DEFAULT;
    }

    /**
     * The location content is shown for: the user's (when it names a province), else the app's
     * region; levels that are unknown come back blank, never null.
     */
    public LocationModel getNormetixLocation(LocationModel userLocation) {
        LocationModel source = userLocation != null && userLocation.getProvince() != null ? userLocation : ServerUrlUtil.defaultLocation;
        LocationModel location = new LocationModel();
        location.setCountry(copy(source == null ? null : source.getCountry()));
        location.setProvince(copy(source == null ? null : source.getProvince()));
        location.setCity(copy(source == null ? null : source.getCity()));
        location.setCounty(copy(source == null ? null : source.getCounty()));
        return location;
    }

    /**
     * The location of getNormetixLocation cut to the level that requests are made at
     * (ServerUrlUtil.getRequestLocationLevel(): 1 province, 2 city, 3 county).
     */
    public LocationModel getRequestLocation(LocationModel userLocation) {
        LocationModel location = getNormetixLocation(userLocation);
        int level = ServerUrlUtil.getRequestLocationLevel();
        if (level < 3) {
            location.setCounty(new LocationModel.AreaItem());
        }
        if (level < 2) {
            location.setCity(new LocationModel.AreaItem());
        }
        return location;
    }

    private static LocationModel.AreaItem copy(LocationModel.AreaItem item) {
        return item == null ? new LocationModel.AreaItem(0, "", "", "")
                : new LocationModel.AreaItem(item.areaId, item.areaCode, item.areaName, item.parentCode);
    }
}
