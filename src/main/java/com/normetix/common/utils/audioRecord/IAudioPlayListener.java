package com.normetix.common.utils.audioRecord;

import android.net.Uri;

/**
 * What AudioPlayManager tells about the clip it plays.
 */
public interface IAudioPlayListener {
    void onStart(Uri playUri);

    /**
     * Stopped before its end (another clip started, stopPlay, or an error).
     */
    void onStop(Uri playUri);

    void onComplete(Uri playUri);
}
