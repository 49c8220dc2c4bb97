/*
 * The audio that the background audio service plays (one at a time) and where it stopped, so that
 * a post's audio resumes where it was left; while a screen is bound to the service, the playing
 * audio pauses when a Bluetooth headset drops (#bluetooth_close_audio).
 */
package com.normetix.business.community.tool;

import android.net.Uri;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.business.community.view.forngonline.NormetixAudioBackgroundService;
import com.normetix.common.RxBus;

public class NormetixAudioTool {
    private static final NormetixAudioTool DEFAULT = new NormetixAudioTool();
    private Uri audioUri;
    private int currentPosition;
    private NormetixAudioBackgroundService player;

    public static NormetixAudioTool getDefault() {
        return DEFAULT;
    }

    public Uri getAudioUri() {
        return audioUri;
    }

    /** Makes the address the audio to play; another audio than before starts from its beginning. */
    public void setAudio(String url) {
        Uri uri = Uri.parse(url);
        if (!uri.equals(audioUri)) {
            audioUri = uri;
            currentPosition = 0;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /** The service playing the audio once a screen is bound to it, null when it is gone. */
    public void setPlayer(NormetixAudioBackgroundService player) {
        if (this.player == null && player != null) {
            RxBus.getDefault().register(this);
        } else if (this.player != null && player == null) {
            RxBus.getDefault().unregister(this);
        }
        this.player = player;
    }

    @Subscribe(tags = {@Tag("bluetooth_close_audio")}, thread = EventThread.MAIN_THREAD)
    public void bluetoothClosed(String event) {
        player.onAudioStop();
    }
}
