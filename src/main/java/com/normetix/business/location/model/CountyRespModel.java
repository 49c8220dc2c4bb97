/*
 * County list of the administrative regions (from the shipped region data), one entry per county.
 */
package com.normetix.business.location.model;

import com.normetix.common.view.jdselector.ISelectAble;
import com.normetix.dbutil.model.CountyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored county rows into entries the region selector can list.
 */
public class CountyRespModel implements Serializable {

    /**
     * The stored regions as selector entries.
     */
    public static List<CountyRespContent> transform2RegionViewModel(List<CountyModel> stored) {
        // Builds a new list in the order of the stored rows, one entry per row; an empty input
        // gives an empty list, and a null one throws at the loop.
        List<CountyRespContent> list = new ArrayList<>();
        for (CountyModel item : stored) {
            CountyRespContent content = new CountyRespContent();
            content.countyId = item.realmGet$countyId();
            content.countyName = item.realmGet$countyName();
            content.countyCode = item.realmGet$countyCode();
            list.add(content);
        }
        return list;
    }

    /**
     * One county as a selector entry: getId gives countyId and getName gives countyName. getArg
     * returns the entry itself, so a picked item also carries countyCode, which ISelectAble has no
     * getter for.
     */
    public static class CountyRespContent implements ISelectAble, Serializable {
        public int countyId;
        public String countyName;
        public String countyCode;

        @Override
        public int getId() {
            return countyId;
        }

        @Override
        public String getName() {
            return countyName;
        }

        @Override
        public Object getArg() {
            return this;
        }
    }
}
