/*
 * A background service that plays the single audio URI supplied by NormetixAudioTool through a
 * MediaPlayer, and exposes play, pause, seek and position queries to bound clients through
 * MyBinder. Every state change is posted on RxBus under "audio_state_changed" as an
 * ArticleAudioPlayStatus carrying a status code and a millisecond position or duration string. The
 * player is built in onCreate and released on completion or destroy, which saves its position to
 * NormetixAudioTool when the app is in the foreground. When the player is null, onAudioPlay rebuilds
 * it and resumes from that saved position. Audio focus is requested on each play, and losing focus
 * pauses playback through onAudioStop.
 */
package com.normetix.business.community.view.forngonline;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.normetix.api.ServerUrlUtil;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.community.model.ArticleAudioPlayStatus;
import com.normetix.business.community.tool.NormetixAudioTool;
import com.normetix.common.RxBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NormetixAudioBackgroundService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Becomes null after a release or a failed setup, which is why every public method checks for null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The audio that the player was built for.
     */
    private Uri playerAudioUri;
    private AudioManager audioManager;
    private NormetixOnAudioFocusChangeListener focusChangeListener;
    /**
     * Written under mFocusLock by onAudioPlay and by the focus listener.
     */
    private boolean mPlaybackDelayed = false;
    private boolean mPlaybackNowAuthorized = false;
    private final Object mFocusLock = new Object();

    @Override
    public void onCreate() {
        // Registered before init and unregistered in onDestroy.
        RxBus.getDefault().register(this);
        init();
    }

    private void init() {
        // Also called from onAudioPlay after a release, creating a fresh listener and player each
        // time.
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        focusChangeListener = new NormetixOnAudioFocusChangeListener();
        mediaPlayer = new MediaPlayer();
        playerAudioUri = NormetixAudioTool.getDefault().getAudioUri();
        try {
            //手动设置请求服务器的Referer
            Map<String, String> headers = new HashMap<>();
            // The stream request carries a Referer header built by ServerUrlUtil.
            headers.put("Referer", ServerUrlUtil.getRefererUrl());
            mediaPlayer.setDataSource(getApplicationContext(), NormetixAudioTool.getDefault().getAudioUri(), headers);
            mediaPlayer.setOnCompletionListener(this);
            // prepare() blocks until the source is ready, so start() may be called right after
            // init returns.
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ArticleAudioPlayStatus articleAudioPlayStatus = new ArticleAudioPlayStatus(ArticleAudioPlayStatus.STATUS_PREPARED, String.valueOf(mediaPlayer.getDuration()));
                    RxBus.getDefault().post("audio_state_changed", articleAudioPlayStatus);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder; getService hands clients the service instance for direct
        // calls.
        return new MyBinder();
    }

    class MyBinder extends Binder {
        public NormetixAudioBackgroundService getService() {
            return NormetixAudioBackgroundService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed. The intent
        // contents are ignored.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mediaPlayer != null) {
            destroyMediaPlayer();
        }
    }

    /**
     * Returns false when no player exists.
     */
    public boolean isMediaPlaying() {
        boolean isPlaying = false;
        if (mediaPlayer != null) {
            isPlaying = mediaPlayer.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Returns 0 when no player exists; otherwise the position in milliseconds.
     */
    public int getCurrentPosition() {
        int position = 0;
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
        }
        return position;
    }


    /**
     * 释放mediaPlayer
     */
    public void destroyMediaPlayer() {
        // The position is saved only while NormetixApp.isAppForeground is true; the player and
        // audio focus are always released.
        if (mediaPlayer != null) {
            //保存当前播放时间
            if (NormetixApp.isAppForeground) {
                NormetixAudioTool.getDefault().setCurrentPosition(mediaPlayer.getCurrentPosition());
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);//不再需要焦点将其放弃
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player, starts the saved position over at 0 and stops the service, then
        // posts AUTO_COMPLETE with no time value.
        destroyMediaPlayer();
        NormetixAudioTool.getDefault().setCurrentPosition(0);
        stopSelf();
        ArticleAudioPlayStatus articleAudioPlayStatus = new ArticleAudioPlayStatus(ArticleAudioPlayStatus.STATUS_AUTO_COMPLETE, null);
        RxBus.getDefault().post("audio_state_changed", articleAudioPlayStatus);
    }


    public void onAudioStop() {
        if (mediaPlayer != null) {
            // PAUSE is posted only when the player was actually playing, so repeated calls or a
            // focus loss while paused send nothing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ArticleAudioPlayStatus status = new ArticleAudioPlayStatus(ArticleAudioPlayStatus.STATUS_PAUSE, String.valueOf(mediaPlayer.getCurrentPosition()));
                RxBus.getDefault().post("audio_state_changed", status);
            }
        }
    }

    public void onAudioPlay() {
        // Another audio than the player's was chosen: the player is let go and built anew below,
        // keeping where the chosen audio stands.
        if (mediaPlayer != null && !NormetixAudioTool.getDefault().getAudioUri().equals(playerAudioUri)) {
            int position = NormetixAudioTool.getDefault().getCurrentPosition();
            destroyMediaPlayer();
            NormetixAudioTool.getDefault().setCurrentPosition(position);
        }
        if (mediaPlayer != null) {
            // The API check is strictly greater than 26, so API 26 itself takes the older
            // requestAudioFocus path.
            if (Build.VERSION.SDK_INT > 26) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build();
                // Delayed focus gain is accepted, and callbacks arrive on a Handler bound to the
                // calling thread's Looper.
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusChangeListener, new Handler())
                        .build();
                int res = audioManager.requestAudioFocus(request);
                // Locked because the focus listener writes mPlaybackDelayed from its handler.
                synchronized (mFocusLock) {
                    if (res == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        mPlaybackNowAuthorized = false;
                    } else if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        mPlaybackNowAuthorized = true;
                    } else if (res == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                        mPlaybackDelayed = true;
                        mPlaybackNowAuthorized = false;
                    }
                }
            } else {
                //请求音频焦点
                int res = audioManager.requestAudioFocus(focusChangeListener,
                        //请求通道音乐。
                        AudioManager.STREAM_MUSIC,
                        //请求音频焦点
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                synchronized (mFocusLock) {
                    mPlaybackNowAuthorized = res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                }
            }


            // start() runs only once focus is authorized, then posts PLAYING with the current
            // position.
            synchronized (mFocusLock) {
                if (!mPlaybackNowAuthorized) {
                    return;
                }
            }
            mediaPlayer.start();
            ArticleAudioPlayStatus archiveAudioPlayStatus = new ArticleAudioPlayStatus(ArticleAudioPlayStatus.STATUS_PLAYING, String.valueOf(mediaPlayer.getCurrentPosition()));
            RxBus.getDefault().post("audio_state_changed", archiveAudioPlayStatus);
        } else {
            // Rebuilds the player after a release. With a saved position, onAudioSeekTo seeks and
            // then calls back into onAudioPlay, this time on the non-null branch. For example, a
            // saved 30000 posts SEEK_TO "30000", then requests focus, starts and posts PLAYING.
            init();
            if (mediaPlayer == null) {
                return;
            }
            if (NormetixAudioTool.getDefault().getCurrentPosition() > 0) {
                //从保存的时间点继续播放
                onAudioSeekTo(NormetixAudioTool.getDefault().getCurrentPosition());
            } else {
                // Back on the non-null branch, so playback also waits for audio focus here.
                onAudioPlay();
            }
        }
    }

    public void onAudioSeekTo(int seekTo) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekTo);
            // seekTo is asynchronous, so the position can still read 0 right afterwards. In that
            // case the requested value is reported instead; seeking to 5000 on a fresh player
            // reading 0 reports "5000".
            String timePoint = (mediaPlayer.getCurrentPosition() > 0 ? String.valueOf(mediaPlayer.getCurrentPosition()) : String.valueOf(seekTo));
            ArticleAudioPlayStatus archiveAudioPlayStatus = new ArticleAudioPlayStatus(ArticleAudioPlayStatus.STATUS_SEEK_TO, timePoint);
            RxBus.getDefault().post("audio_state_changed", archiveAudioPlayStatus);
            // Seeking a paused player also starts playback.
            if (!mediaPlayer.isPlaying()) {
                onAudioPlay();
            } else {
                ArticleAudioPlayStatus playingStatus = new ArticleAudioPlayStatus(ArticleAudioPlayStatus.STATUS_PLAYING, String.valueOf(mediaPlayer.getCurrentPosition()));
                RxBus.getDefault().post("audio_state_changed", playingStatus);
            }
        }
    }

    /**
     * 声音焦点切换监听器
     */
    private class NormetixOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // Ducking is ignored, so playback continues unchanged.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                // Transient and permanent loss are handled the same way: the delayed flag is
                // cleared and playback pauses. Regaining focus resumes playback only after a
                // delayed request.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    synchronized (mFocusLock) {
                        mPlaybackDelayed = false;
                    }
                    onAudioStop();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    synchronized (mFocusLock) {
                        mPlaybackDelayed = false;
                    }
                    onAudioStop();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    boolean resume;
                    synchronized (mFocusLock) {
                        resume = mPlaybackDelayed;
                        mPlaybackDelayed = false;
                        mPlaybackNowAuthorized = true;
                    }
                    if (resume) {
                        onAudioPlay();
                    }
                    break;
                default:
                    break;

            }
        }
    }

}
