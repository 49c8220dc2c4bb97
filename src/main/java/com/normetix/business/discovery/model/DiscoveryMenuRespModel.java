/*
 * Discovery menu resp data as the server sends it (Gson maps JSON onto these fields).
 */
package com.normetix.business.discovery.model;

import java.io.Serializable;
import java.util.List;

public class DiscoveryMenuRespModel implements Serializable {
    /**
     * No constructor or setter assigns these fields, so they keep Java defaults (null lists and
     * strings, type 0) unless filled from the JSON. Callers must therefore handle a null content.
     */
    private List<DiscoveryMenuRespModel.DiscoveryItem> content;

    public List<DiscoveryMenuRespModel.DiscoveryItem> getContent() {
        return content;
    }

    /**
     * Also Serializable, because serializing the outer model writes each element of content.
     */
    public static class DiscoveryItem implements Serializable {
        private String imageUrl;
        private String menuName;
        private String sourceId;
        private int type;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getSourceId() {
            return sourceId;
        }

        public int getType() {
            return type;
        }
    }
}
