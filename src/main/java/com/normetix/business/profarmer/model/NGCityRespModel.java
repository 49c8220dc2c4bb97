/*
 * Ng city resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import com.normetix.common.view.jdselector.ISelectAble;

import java.io.Serializable;

public class NGCityRespModel implements Serializable {
    public static class NGCityModel implements ISelectAble, Serializable {
        public int cityId;
        public String cityName;

        public NGCityModel() {
        }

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
            return this;
        }
    }
}
