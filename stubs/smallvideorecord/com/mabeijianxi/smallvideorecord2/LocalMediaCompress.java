// Stand-in for SmallVideoRecord2's LocalMediaCompress (com.mabeijianxi.smallvideorecord2), not served by any registry and FFmpeg-based in the real library: keeps the video as it is and captures its thumbnail.
package com.mabeijianxi.smallvideorecord2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.mabeijianxi.smallvideorecord2.model.LocalMediaConfig;
import com.mabeijianxi.smallvideorecord2.model.OnlyCompressOverBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class LocalMediaCompress {
    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /**
     * Blocks the calling thread. There is no encoder here, so the video path is the input path;
     * the picture is the frame at the configured second as a JPEG in the temporary folder, or
     * null when the video cannot be read.
     */
    public OnlyCompressOverBean startCompress() {
        String videoPath = config.getVideoPath();
        String picPath = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(config.getCaptureThumbnailsTime() * 1000000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame != null) {
                File picture = new File(System.getProperty("java.io.tmpdir"), "video_thumb_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(picture)) {
                    if (frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        picPath = picture.getAbsolutePath();
                    }
                }
            }
        } catch (Exception e) {
            picPath = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return new OnlyCompressOverBean(videoPath, picPath);
    }
}
