/*
 * Remembers where in the main screen the user is, for the analytics events: the bottom tab, the
 * module (page) inside it and the tab's position. Leaving the home or community tab keeps a copy,
 * which copyValue brings back on return; each tab's last module is kept by tab name.
 */
package com.normetix.business.maintab.tool;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TabModuleTool {
    private static final TabModuleTool TOOL = new TabModuleTool();

    private String[] value = {"", "", "", ""};
    private String[] copy = {"", "", "", ""};
    private final Map<String, String> moduleByTab = new HashMap<>();

    public static TabModuleTool getDefault() {
        return TOOL;
    }

    /**
     * The bottom tab's name, the module in it, the module's section and the tab's position (from 1).
     */
    public void setValue(String bottomTabName, String moduleName, String sectionName, String position) {
        value = new String[]{bottomTabName, moduleName, sectionName, position};
        if (!TextUtils.isEmpty(moduleName)) {
            moduleByTab.put(bottomTabName, moduleName);
        }
    }

    /**
     * Keeps the current value as the copy, then clears it.
     */
    public void clearValue() {
        if (!TextUtils.isEmpty(value[0])) {
            copy = value;
        }
        value = new String[]{"", "", "", ""};
    }

    /**
     * Brings the copy back as the current value.
     */
    public void copyValue() {
        value = copy;
        copy = new String[]{"", "", "", ""};
    }

    public String getCopyName() {
        return copy[0];
    }

    public String getBottomTabName() {
        return value[0];
    }

    public String getModuleName() {
        return value[1];
    }

    public String getModuleNameWithBottomTab(String bottomTabName) {
        return moduleByTab.containsKey(bottomTabName) ? moduleByTab.get(bottomTabName) : "";
    }
}
