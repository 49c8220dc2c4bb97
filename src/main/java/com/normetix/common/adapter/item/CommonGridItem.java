/*
 * Holds what one grid cell or settings row shows and where it leads: a title, a subtitle, an icon
 * as a resource or as an address, a route with its parameter, and display flags. Items are built
 * in code through the Builder, whose setters write straight into one instance, and screens change
 * the subtitle, parameter and visibility later through the setters. Icons are turned into
 * drawables only when asked for.
 */
package com.normetix.common.adapter.item;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.normetix.base.application.NormetixApp;

import java.io.Serializable;
import java.util.List;

/**
 * One cell of a grid or row of a settings list: a title, an icon (a resource or an address), a
 * subtitle, where it leads (a route and its parameter) and how it shows. The server sends such
 * items under these field names too.
 */
public class CommonGridItem implements Serializable {
    private int itemId;
    /**
     * Like itemId, isNew and showWarning, this has no setter and no Builder method in this class.
     */
    private List<Integer> itemIds;
    private String itemTitle;
    private String subTitle;
    /**
     * Zero means no icon; getIcon then returns null, and the cell can use iconUrl instead.
     */
    private int iconResId;
    private int adsIconResId;
    private String iconUrl;
    private String parameter;
    private String routerConfig;
    private boolean functionalBtn;
    private boolean isNew;
    private boolean showDivider;
    private boolean showWarning;
    /**
     * True by default, so an item is shown unless it is hidden through setVisible or setIsVisible.
     */
    private boolean visible = true;

    public int getItemId() {
        return itemId;
    }

    public List<Integer> getItemIds() {
        return itemIds;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Drawable getIcon() {
        // A new drawable is loaded from resources on every call, not cached.
        return drawable(iconResId);
    }

    /**
     * The badge over the icon (an advertised item); null when there is none.
     */
    public Drawable getAdsIcon() {
        return drawable(adsIconResId);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getRouterConfig() {
        return routerConfig;
    }

    /**
     * A cell that acts on the grid (expand, more) instead of leading somewhere.
     */
    public boolean isFunctionalBtn() {
        return functionalBtn;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public boolean isShowWarning() {
        return showWarning;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    private static Drawable drawable(int resId) {
        // Resource id 0 is never a valid resource, so it is used as "none": getIcon and getAdsIcon
        // return null for it instead of failing. Loading uses the application context, so the item
        // does not need a screen to resolve its icons.
        return resId == 0 ? null : ContextCompat.getDrawable(NormetixApp.getAppComponent().getApplication(), resId);
    }

    public static class Builder {
        /**
         * The Builder fills one instance and build hands that same instance out. Setter calls made
         * on the Builder after build therefore still change the item that was already returned.
         */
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

        public Builder setFunctionalBtn(boolean functionalBtn) {
            item.functionalBtn = functionalBtn;
            return this;
        }

        public Builder setIsVisible(boolean visible) {
            item.visible = visible;
            return this;
        }

        public Builder isShowDivider(boolean showDivider) {
            item.showDivider = showDivider;
            return this;
        }

        /**
         * Fields without a Builder method keep their defaults: 0, null or false, with visible as
         * true.
         */
        public CommonGridItem build() {
            return item;
        }
    }
}
