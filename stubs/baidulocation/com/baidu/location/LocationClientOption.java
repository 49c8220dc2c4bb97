// Stand-in for Baidu Location's LocationClientOption (com.baidu.location), not served by any registry and native in the real SDK: the options of a location client.
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;
    private int scanSpan;
    private String coorType = "gcj02";
    private boolean openGps;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /**
     * Milliseconds between results in the real SDK; the stand-in's place does not move, so it
     * gives one result per start whatever this is.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
