/*
 * A main-tab page that reloads itself when its tab is tapped again.
 */
package com.normetix.business.maintab;

public interface DoubleClickRefreshProtocal {
    void doubleClickRefresh();
}
