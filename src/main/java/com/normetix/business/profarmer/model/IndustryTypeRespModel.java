/*
 * Industry type resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.profarmer.model;

import java.io.Serializable;

public class IndustryTypeRespModel implements Serializable {
    public static class IndustryTypeModel implements Serializable {
        public int industryTypeId;
        public String industryTypeName;

        public IndustryTypeModel(int industryTypeId, String industryTypeName) {
            this.industryTypeId = industryTypeId;
            this.industryTypeName = industryTypeName;
        }
    }
}
