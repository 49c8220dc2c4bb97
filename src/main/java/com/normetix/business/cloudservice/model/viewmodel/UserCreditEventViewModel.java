/*
 * A credit-earning event of the user (event code, and the info it concerns) to report to the server.
 */
package com.normetix.business.cloudservice.model.viewmodel;

import java.io.Serializable;

/**
 * Plain value holder with public fields, read and written directly; the nested Builder is the
 * chained way to fill it.
 */
public class UserCreditEventViewModel implements Serializable {
    public String eventCode;
    public String infoId;
    public int infoType;

    /**
     * Each setter stores one value and returns the same Builder, so calls can be chained in any
     * order; build() copies the values into a new instance, so one Builder can yield several
     * independent models.
     */
    public static class Builder {
        private String eventCode;
        private String infoId;
        private int infoType;

        public Builder setEventCode(String eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        public Builder setInfoId(String infoId) {
            this.infoId = infoId;
            return this;
        }

        public Builder setInfoType(int infoType) {
            this.infoType = infoType;
            return this;
        }

        /**
         * Values never set keep Java defaults: null for eventCode and infoId, 0 for infoType.
         */
        public UserCreditEventViewModel build() {
            UserCreditEventViewModel result = new UserCreditEventViewModel();
            result.eventCode = eventCode;
            result.infoId = infoId;
            result.infoType = infoType;
            return result;
        }
    }
}
