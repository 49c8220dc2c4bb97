/*
 * Industry info resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import com.normetix.common.view.jdselector.ISelectAble;

import java.io.Serializable;

public class IndustryInfoRespModel implements Serializable {
    /**
     * A pick in the selector keeps the whole entry: getId gives industryId and getName gives
     * industryName. getArg returns the object itself, so typeId, unit and industryTypeId travel
     * with the pick.
     */
    public static class IndustryInfoBo implements ISelectAble, Serializable {
        public String typeId;
        public String unit;

        public int industryTypeId;
        public int industryId;
        public String industryName;

        /**
         * Builds an entry by hand from the three ids and the name. typeId and unit stay null on
         * this path.
         */
        public IndustryInfoBo(int industryTypeId, int industryId, String industryName) {
            this.industryTypeId = industryTypeId;
            this.industryId = industryId;
            this.industryName = industryName;
        }

        @Override
        public int getId() {
            return industryId;
        }

        @Override
        public String getName() {
            return industryName;
        }

        @Override
        public Object getArg() {
            return this;
        }
    }
}
