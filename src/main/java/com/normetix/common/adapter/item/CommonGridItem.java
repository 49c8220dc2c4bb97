/*
 * One cell of a grid or settings list: title, subtitle, icon (resource or address), the router
 * target it opens with its parameter, and display flags. Built with Builder.
 */
package com.normetix.common.adapter.item;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

public class CommonGridItem implements Serializable {
    private String itemTitle;
    private String subTitle;
    private int iconResId;
    private String iconUrl;
    private String parameter;
    private String routerConfig;
    private boolean isVisible = true;
    private boolean functionalBtn;
    private boolean showDivider;
    private boolean isNew;
    private boolean showWarning;
    // ids of what the cell stands for (e.g. an industry's major ids)
    private List<Integer> itemIds;
    private transient Drawable icon;
    private transient Drawable adsIcon;

    public String getItemTitle() {
        return itemTitle;
    }

    // the grid's id of the item: its router parameter
    public String getItemId() {
        return parameter;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getParameter() {
        return parameter;
    }

    public String getRouterConfig() {
        return routerConfig;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isFunctionalBtn() {
        return functionalBtn;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isShowWarning() {
        return showWarning;
    }

    public List<Integer> getItemIds() {
        return itemIds;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getAdsIcon() {
        return adsIcon;
    }

    public static class Builder {
        private final CommonGridItem item = new CommonGridItem();

        public Builder setTitle(String title) {
            item.itemTitle = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            item.subTitle = subTitle;
            return this;
        }

        public Builder setIconResId(int iconResId) {
            item.iconResId = iconResId;
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            item.iconUrl = iconUrl;
            return this;
        }

        public Builder setParameter(String parameter) {
            item.parameter = parameter;
            return this;
        }

        public Builder setRouterConfig(String routerConfig) {
            item.routerConfig = routerConfig;
            return this;
        }

        public Builder setIsVisible(boolean isVisible) {
            item.isVisible = isVisible;
            return this;
        }

        public Builder setFunctionalBtn(boolean functionalBtn) {
            item.functionalBtn = functionalBtn;
            return this;
        }

        public CommonGridItem build() {
            return item;
        }
    }
}
