/*
 * Publishes a video end to end against the test server, then checks the post in the server's
 * thread collection. The album result is fed a file and the upload screen is driven by hand. video
 * writes a small file and registers a frame and a size for it with Robolectric's media metadata
 * shadow. download fetches a stored URL so the uploaded bytes can be compared with CLIP. The
 * submit button must stay disabled until both a title and a location are set.
 */
package com.normetix.business.shortvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.shortvideo.view.VideoUploadActivity;
import com.normetix.server.RecordStore;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/**
 * Publish a short video: from the home page's post menu, a certified user picks a video,
 * it is uploaded with its cover, then titled, placed and posted for review.
 */
public class VideoPublishTest extends ShortVideoTestCase {
    /**
     * The bytes written as the video, compared byte for byte with the file the server serves back
     * after the upload.
     */
    private static final byte[] CLIP = "a short clip of the wheat field".getBytes(StandardCharsets.UTF_8);

    /** A video on the device, which the media decoder reads as 1280x720 with a first frame. */
    private static String video() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wheat.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(CLIP);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        String path = file.getAbsolutePath();
        // The frame at time 1 is a 128x72 bitmap; the 1280x720 size comes from the width and
        // height metadata, not from the bitmap.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(128, 72, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        return path;
    }

    private static byte[] download(String url) {
        // Reads the whole body; any I/O failure fails the test instead of surfacing as a checked
        // exception.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void certifiedUserUploadsTitlesPlacesAndPostsAVideoForReview() {
        signIn(1);
        // sResult is static and may still hold a callback from an earlier test, so it is cleared
        // before waiting for the album to set it again.
        AlbumActivity.sResult = null;
        android.app.Activity main = postShortVideoFromHome();
        waitFor(() -> AlbumActivity.sResult != null);
        pickInGallery(video());
        VideoUploadActivity upload = next(main);
        TextView tips = upload.findViewById(R.id.txt_upload_tips);
        // The tips text changes to the complete label once the upload has finished.
        waitFor(() -> string(R.string.label_upload_complete).equals(tips.getText().toString()));
        // Advances the main looper by 1.6 seconds, so delayed main-thread work after the upload
        // runs before the submit button is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(upload.findViewById(R.id.btn_submit).isEnabled());

        ((TextView) upload.findViewById(R.id.edt_video_title)).setText("麦田春灌");
        // A title alone is not enough to enable submit.
        assertFalse(upload.findViewById(R.id.btn_submit).isEnabled());
        upload.findViewById(R.id.llayout_location).performClick();
        // The picker takes province, city and county; the row shows only province and city, while
        // the stored region is the county.
        pickInSelector("山东省", "青岛市", "崂山区");
        assertEquals("山东省青岛市", ((TextView) upload.findViewById(R.id.txt_loacation)).getText().toString());
        assertTrue(upload.findViewById(R.id.btn_submit).isEnabled());

        upload.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> dialogText().contains(string(R.string.hint_video_upload_tips)));
        confirm();
        assertTrue(upload.isFinishing());

        // Thread type 51 and user 1 select this user's videos, and exactly one must have been
        // posted.
        JsonObject filter = new JsonObject();
        filter.addProperty("threadType", 51);
        filter.addProperty("userID", 1);
        List<JsonObject> posted = server.store().find("thread", filter);
        assertEquals(1, posted.size());
        JsonObject video = posted.get(0);
        assertEquals("麦田春灌", RecordStore.textOf(video, "title"));
        // A new post starts out awaiting review.
        assertEquals("WAIT_APPROVE", RecordStore.textOf(video, "auditStatus"));
        assertEquals("崂山区", RecordStore.textOf(video, "region"));
        assertArrayEquals(CLIP, download(RecordStore.textOf(video, "videoUrl")));
        // The cover is only checked to be non-empty.
        assertTrue(download(RecordStore.textOf(video, "videoImage")).length > 0);
    }
}
