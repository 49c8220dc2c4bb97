/*
 * Ng county resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import com.normetix.common.view.jdselector.ISelectAble;

import java.io.Serializable;

public class NGCountyRespModel implements Serializable {
    public static class NGCountyModel implements ISelectAble, Serializable {
        public int regionId;
        public String regionName;

        public NGCountyModel() {
        }

        @Override
        public int getId() {
            return regionId;
        }

        @Override
        public String getName() {
            return regionName;
        }

        @Override
        public Object getArg() {
            return this;
        }
    }
}
