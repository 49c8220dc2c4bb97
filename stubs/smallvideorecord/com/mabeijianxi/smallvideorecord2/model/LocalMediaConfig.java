// Stand-in for SmallVideoRecord2's LocalMediaConfig (com.mabeijianxi.smallvideorecord2.model), not served by any registry: the settings of one compression.
package com.mabeijianxi.smallvideorecord2.model;

public class LocalMediaConfig {
    private final String videoPath;
    private final int captureThumbnailsTime;

    private LocalMediaConfig(Buidler builder) {
        this.videoPath = builder.videoPath;
        this.captureThumbnailsTime = builder.captureThumbnailsTime;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * In seconds from the start of the video.
     */
    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    /**
     * The library's own spelling. Frame rate, scale and bitrate mode are taken but have no encoder
     * to act on in this stand-in.
     */
    public static class Buidler {
        private String videoPath;
        private int captureThumbnailsTime = 1;

        public Buidler setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            this.captureThumbnailsTime = seconds;
            return this;
        }

        public Buidler doH264Compress(BaseMediaBitrateConfig bitrateConfig) {
            return this;
        }

        public Buidler setFramerate(int framerate) {
            return this;
        }

        public Buidler setScale(float scale) {
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(this);
        }
    }
}
