/*
 * City list of the administrative regions (from the shipped region data), one entry per city.
 */
package com.normetix.business.location.model;

import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.dbutil.model.CityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts stored CityModel records into CityRespContent entries. The selector reads these through
 * ISelectAble as an id, a display name, and the entry itself as its argument.
 */
public class CityRespModel implements Serializable {

    /**
     * The stored regions as selector entries.
     */
    public static List<CityRespContent> transform2CityViewModel(List<CityModel> stored) {
        // Keeps the input order, one entry per record; an empty input gives an empty list.
        List<CityRespContent> list = new ArrayList<>();
        for (CityModel item : stored) {
            CityRespContent content = new CityRespContent();
            content.cityId = item.realmGet$cityId();
            content.cityName = item.realmGet$cityName();
            content.cityCode = item.realmGet$cityCode();
            list.add(content);
        }
        return list;
    }

    public static class CityRespContent implements ISelectAble, Serializable {
        public int cityId;
        public String cityName;
        public String cityCode;

        @Override
        public int getId() {
            return cityId;
        }

        @Override
        public String getName() {
            return cityName;
        }

        @Override
        public Object getArg() {
            // The whole entry is returned, so a selection gives back cityCode as well as the id
            // and name.
            return this;
        }
    }
}
