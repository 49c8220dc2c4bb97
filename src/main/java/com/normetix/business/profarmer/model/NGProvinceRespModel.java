/*
 * Ng province resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import com.normetix.common.view.jdselector.ISelectAble;

import java.io.Serializable;

public class NGProvinceRespModel implements Serializable {
    public static class NGProvinceModel implements ISelectAble, Serializable {
        public int provinceId;
        public String provinceName;

        public NGProvinceModel() {
        }

        @Override
        public int getId() {
            return provinceId;
        }

        @Override
        public String getName() {
            return provinceName;
        }

        @Override
        public Object getArg() {
            return this;
        }
    }
}
