/*
 * Result of locating the device, posted as an event: province, city and county codes and names, or a message.
 */
package com.normetix.business.location.model;

import java.io.Serializable;

/**
 * Fields are public and can be set directly. The builder below fills all seven at once, and any
 * field it was not given stays null.
 */
public class LocationInfoEventModel implements Serializable {
    public String cityCode;
    public String cityName;
    public String countyCode;
    public String countyName;
    /**
     * Receivers can use this to tell kinds of event apart; the home tab reloads its feed only when
     * it equals "location_gps_change".
     */
    public String message;
    public String proviceCode;
    public String proviceName;

    /**
     * Collects the values before the event is made. Each setter returns the builder so calls
     * chain, e.g. new Builder().setProviceName(p).setCityName(c).setMessage(m).build() gives an
     * event whose county fields are null.
     */
    public static class Builder {
        private String cityCode;
        private String cityName;
        private String countyCode;
        private String countyName;
        private String message;
        private String proviceCode;
        private String proviceName;

        public Builder setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public Builder setCountyCode(String countyCode) {
            this.countyCode = countyCode;
            return this;
        }

        public Builder setCountyName(String countyName) {
            this.countyName = countyName;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setProviceCode(String proviceCode) {
            this.proviceCode = proviceCode;
            return this;
        }

        public Builder setProviceName(String proviceName) {
            this.proviceName = proviceName;
            return this;
        }

        /**
         * Copies the builder's current values into a new model on each call, so one builder can
         * make several events, and setter calls made afterwards do not change events already
         * built.
         */
        public LocationInfoEventModel build() {
            LocationInfoEventModel result = new LocationInfoEventModel();
            result.cityCode = cityCode;
            result.cityName = cityName;
            result.countyCode = countyCode;
            result.countyName = countyName;
            result.message = message;
            result.proviceCode = proviceCode;
            result.proviceName = proviceName;
            return result;
        }
    }
}
