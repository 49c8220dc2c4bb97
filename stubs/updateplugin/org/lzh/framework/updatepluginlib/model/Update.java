// Stand-in for UpdatePlugin's Update (org.lzh.framework.updatepluginlib.model), not served by any registry: the version that the server offers.
package org.lzh.framework.updatepluginlib.model;

public class Update {
    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private boolean forced;
    private boolean ignore;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * A forced update cannot be put off.
     */
    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Whether the user may choose to ignore this version.
     */
    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
