// Stand-in for Baidu Location's BDAbstractLocationListener (com.baidu.location), not served by any registry and native in the real SDK: receives location results.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
