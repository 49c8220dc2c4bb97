/*
 * The audio that the background audio service plays (one at a time) and where it stopped, so that
 * a post's audio resumes where it was left.
 */
package com.normetix.business.community.tool;

import android.net.Uri;

public class NormetixAudioTool {
    private static final NormetixAudioTool DEFAULT = new NormetixAudioTool();
    private Uri audioUri;
    private int currentPosition;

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
}
