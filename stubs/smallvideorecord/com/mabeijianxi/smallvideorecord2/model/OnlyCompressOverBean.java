// Stand-in for SmallVideoRecord2's OnlyCompressOverBean (com.mabeijianxi.smallvideorecord2.model), not served by any registry: what a compression produced.
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {
    private final String videoPath;
    private final String picPath;

    public OnlyCompressOverBean(String videoPath, String picPath) {
        this.videoPath = videoPath;
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPicPath() {
        return picPath;
    }
}
