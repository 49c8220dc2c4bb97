/*
 * Industry type resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import com.normetix.common.view.jdselector.ISelectAble;

import java.io.Serializable;

public class IndustryTypeRespModel implements Serializable {
    /**
     * getId gives industryTypeId and getName the type name. getArg returns the model itself, so a
     * pick carries the whole entry.
     */
    public static class IndustryTypeModel implements ISelectAble, Serializable {
        public int industryTypeId;
        public String industryTypeName;

        /**
         * Builds a type entry by hand. industryTypeId has the same name as the field on
         * IndustryInfoBo.
         */
        public IndustryTypeModel(int industryTypeId, String industryTypeName) {
            this.industryTypeId = industryTypeId;
            this.industryTypeName = industryTypeName;
        }

        @Override
        public int getId() {
            return industryTypeId;
        }

        @Override
        public String getName() {
            return industryTypeName;
        }

        @Override
        public Object getArg() {
            return this;
        }
    }
}
