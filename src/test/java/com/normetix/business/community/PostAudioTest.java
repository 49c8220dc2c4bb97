/*
 * Checks that a post's audio is played by NormetixAudioBackgroundService through the detail
 * screen, and that it pauses when a Bluetooth device disconnects or when another post's audio is
 * played. Robolectric does not start a bound service by itself, so each test builds the service
 * and registers its binder for the service's component before the play tap, then idles the main
 * looper so the bind and the player's posted work run. ShadowMediaPlayer is given media info for
 * every source so preparing succeeds. After each test the audio tool's player is set to null.
 */
package com.normetix.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.normetix.business.R;
import com.normetix.business.community.tool.NormetixAudioTool;
import com.normetix.business.community.view.ArticleDetailActivity;
import com.normetix.business.community.view.forngonline.NormetixAudioBackgroundService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A post's audio plays through the background service, and pauses when the Bluetooth
 * headset drops.
 */
public class PostAudioTest extends CommunityTestCase {

    /** The service outlives the test's screens; the audio tool lets it go, as when it disconnects. */
    @After
    public void letTheServiceGo() {
        // Dropping the player the audio tool holds, as a disconnect would, keeps the next test's
        // screens from reaching this test's service.
        NormetixAudioTool.getDefault().setPlayer(null);
    }

    @Test
    public void theAudioPausesWhenTheHeadsetDrops() {
        login(2);
        Application app = RuntimeEnvironment.getApplication();
        ArticleDetailActivity post = start(ArticleDetailActivity.class,
                new Intent(app, ArticleDetailActivity.class).putExtra("extra_id", "7"));
        View player = post.findViewById(R.id.audio_player);
        waitFor(() -> player.getVisibility() == View.VISIBLE);

        // the device plays the audio; its service is there for the screen to bind
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Registered before the play tap so the bind the screen makes gets this instance, whose
        // state the asserts read.
        NormetixAudioBackgroundService service = Robolectric.buildService(NormetixAudioBackgroundService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NormetixAudioBackgroundService.class),
                service.onBind(null));
        player.findViewById(R.id.img_play).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(service.isMediaPlaying());

        // The permission is granted before the adapter is asked for a remote device; the
        // disconnect broadcast carries that device.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice headset = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        ShadowLooper.idleMainLooper();
        assertFalse(service.isMediaPlaying());
        // The play button also loses its selected state, so the screen shows the pause as well.
        assertFalse(player.isSelected());
    }

    @Test
    public void anotherPostsAudioPlaysInsteadOfTheFirst() {
        login(2);
        // The second thread is a deep copy of post 7 without its articleId, so the store gives it
        // a new id, and its audio URL points at 8.wav instead of 7.wav.
        JsonObject second = server.store().get("thread", 7).deepCopy();
        second.remove("articleId");
        second.addProperty("audioUrl", second.get("audioUrl").getAsString().replace("7.wav", "8.wav"));
        String secondId = server.store().add("thread", second).get("articleId").getAsString();
        List<DataSource> played = new ArrayList<>();
        // Every data source the shadow player prepares is recorded, so the test can count the
        // distinct audios afterwards.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        NormetixAudioBackgroundService service = null;
        for (String id : new String[]{"7", secondId}) {
            ArticleDetailActivity post = start(ArticleDetailActivity.class,
                    new Intent(app, ArticleDetailActivity.class).putExtra("extra_id", id));
            View player = post.findViewById(R.id.audio_player);
            waitFor(() -> player.getVisibility() == View.VISIBLE);
            // Built and registered only on the first pass, so both screens bind to the same
            // service instance.
            if (service == null) {
                service = Robolectric.buildService(NormetixAudioBackgroundService.class).create().get();
                Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                        new ComponentName(app, NormetixAudioBackgroundService.class), service.onBind(null));
            }
            // the first post's audio goes on when its screen is left, until the second one's is played
            player.findViewById(R.id.img_play).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(service.isMediaPlaying());
            post.finish();
        }
        // the player took the second audio
        assertEquals(2, new HashSet<>(played).size());
    }
}
