/*
 * Keeps one shared MediaPlayer together with the URI and listener of the clip it is playing.
 * startPlay first stops any current clip, so that clip's listener hears onStop. It then prepares
 * the new clip asynchronously and starts it once prepared. Finishing calls onComplete. An error,
 * or a failed data source, goes through stopPlay, so the listener hears onStop. release clears all
 * three fields together.
 */
package com.normetix.common.utils.audioRecord;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import timber.log.Timber;

/**
 * Plays one audio clip at a time (voice records): starting a clip stops the one playing.
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer player;
    private Uri playingUri;
    private IAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        // This must run before the fields are overwritten, so the previous clip's listener is the
        // one told onStop.
        stopPlay();
        playingUri = uri;
        listener = playListener;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onStart(playingUri);
            }
        });
        player.setOnCompletionListener(mp -> {
            // The listener and URI are copied before release clears them, and the callback runs
            // last. A listener that starts another clip inside onComplete is then not wiped by
            // this release.
            IAudioPlayListener done = listener;
            Uri doneUri = playingUri;
            release();
            if (done != null) {
                done.onComplete(doneUri);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Timber.e("audio error %d/%d for %s", what, extra, playingUri);
            stopPlay();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Timber.e(e);
            // A bad URI or player state ends here: the player is released and the listener hears
            // onStop instead of onStart.
            stopPlay();
        }
    }

    public void stopPlay() {
        if (player == null) {
            return;
        }
        IAudioPlayListener stopped = listener;
        Uri stoppedUri = playingUri;
        release();
        if (stopped != null) {
            stopped.onStop(stoppedUri);
        }
    }

    private void release() {
        if (player != null) {
            player.reset();
            player.release();
        }
        // Nulling player makes any later stopPlay return early without calling a listener twice.
        player = null;
        listener = null;
        playingUri = null;
    }
}
