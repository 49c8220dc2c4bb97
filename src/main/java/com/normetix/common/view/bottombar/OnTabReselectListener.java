package com.normetix.common.view.bottombar;

/**
 * Hears a tap on the tab that is already selected.
 */
public interface OnTabReselectListener {
    void onTabReSelected(int tabId);
}
