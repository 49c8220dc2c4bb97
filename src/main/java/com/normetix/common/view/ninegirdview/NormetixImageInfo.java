package com.normetix.common.view.ninegirdview;

import java.io.Serializable;

/**
 * One picture of a nine-picture grid: its thumbnail and its full-size address.
 */
public class NormetixImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
