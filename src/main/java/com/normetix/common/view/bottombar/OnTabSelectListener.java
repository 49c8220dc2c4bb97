package com.normetix.common.view.bottombar;

/**
 * Hears which tab (by id) became the selected one.
 */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
