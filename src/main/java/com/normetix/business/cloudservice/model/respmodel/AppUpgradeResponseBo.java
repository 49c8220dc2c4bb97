/*
 * Data object for an app upgrade response: it extends the shared response base and carries one
 * nested payload with the upgrade's version, download and force fields. The payload is read
 * through getters only.
 */
package com.normetix.business.cloudservice.model.respmodel;

import com.normetix.base.model.BaseRespModel;

public class AppUpgradeResponseBo extends BaseRespModel{
    /**
     * Payload holding the upgrade details; it is null until something assigns it, and no setter
     * exists here.
     */
    private AppUpgradeResponseData data;

    public AppUpgradeResponseData getData() {
        return data;
    }

    /**
     * Non-static inner class, so each payload instance belongs to an enclosing
     * AppUpgradeResponseBo instance.
     */
    public class AppUpgradeResponseData {
        private int appId;
        private String qudaoCode;
        private int ver;
        private String verText;
        private String url;
        private String description;
        /**
         * Force-upgrade flag kept as an int rather than a boolean; its meaning is left to the
         * reading code.
         */
        private int isForce;
        private String fileSize;

        public int getAppId() {
            return appId;
        }

        public String getQudaoCode() {
            return qudaoCode;
        }

        public int getVer() {
            return ver;
        }

        public String getVerText() {
            return verText;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }

        public int getIsForce() {
            return isForce;
        }

        public String getFileSize() {
            return fileSize;
        }
    }
}
