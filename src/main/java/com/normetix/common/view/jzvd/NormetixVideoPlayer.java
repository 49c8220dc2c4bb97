package com.normetix.common.view.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.normetix.common.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * The app's video player over JiaoZi's standard player: it tells a listener its state changes and
 * when its controls show or hide, offers sharing (a menu of platforms; a share button over the
 * finished video), can hide its progress bars (no seeking), and starts at a given position.
 */
public class NormetixVideoPlayer extends JzvdStd {
    /**
     * Set while a next video follows the current one; the end-of-video panel waits for the last.
     */
    public static boolean hasNextVideo;
    /**
     * Whether a share button shows over a finished video.
     */
    public boolean showJzvdCustomShareLayout = true;
    private OnPlayStateChangeListener onPlayStateChangeListener;
    private OnShareListener onShareListener;
    private OnShareLayoutClickListener onShareLayoutClickListener;
    private OnLiVideoAdTimeListener onLiVideoAdTimeListener;
    private boolean progressBarHidden;
    private TextView shareLayout;

    public NormetixVideoPlayer(Context context) {
        super(context);
    }

    public NormetixVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        shareLayout = new TextView(context);
        shareLayout.setText(R.string.label_video_share);
        shareLayout.setTextColor(0xFFFFFFFF);
        shareLayout.setPadding(24, 12, 24, 12);
        shareLayout.setVisibility(View.GONE);
        shareLayout.setOnClickListener(v -> {
            if (onShareLayoutClickListener != null) {
                onShareLayoutClickListener.onLayoutClick();
            }
        });
        addView(shareLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * Pauses the video that is playing, if any.
     */
    public static void pause() {
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == STATE_PLAYING) {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * setUp for a video in a list, at positionInList; clickToList tells a video opened from the
     * list (kept for the caller, the player plays the same way).
     */
    public void videoSetUp(String url, String title, int screen, boolean clickToList, int positionInList) {
        setUp(url, title, screen);
        this.positionInList = positionInList;
    }

    /**
     * Sets the video up and plays it from progress (milliseconds).
     */
    public void setupAndPlay(String url, String title, int screen, long progress) {
        setUp(url, title, screen);
        seekToInAdvance = progress;
        startVideo();
    }

    /**
     * false hides the seek bar and the thin bottom bar, so the position can't be changed.
     */
    public void setProgressBarIsVisible(boolean visible) {
        progressBarHidden = !visible;
        applyProgressBarVisibility();
    }

    private void applyProgressBarVisibility() {
        if (progressBar == null) {
            return;
        }
        if (progressBarHidden) {
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setEnabled(false);
            bottomProgressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setEnabled(true);
        }
    }

    /**
     * The platforms to share the video to; the choice goes to the share listener (0 WeChat,
     * 1 moments, 2 QQ, 3 QQ zone).
     */
    public void showShareDialog(String title) {
        CharSequence[] platforms = getResources().getStringArray(R.array.video_share_platforms);
        new AlertDialog.Builder(getContext()).setTitle(title).setItems(platforms, (dialog, which) -> {
            if (onShareListener != null) {
                onShareListener.share(which);
            }
        }).show();
    }

    public void setOnPlayStateChangeListener(OnPlayStateChangeListener listener) {
        this.onPlayStateChangeListener = listener;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
    }

    public void setOnShareLayoutClickListener(OnShareLayoutClickListener listener) {
        this.onShareLayoutClickListener = listener;
    }

    public void setOnLiVideoAdTimeListener(OnLiVideoAdTimeListener listener) {
        this.onLiVideoAdTimeListener = listener;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (shareLayout != null) {
            shareLayout.setVisibility(View.GONE);
        }
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.preparing();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.prepared();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        shareLayout.setVisibility(View.GONE);
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.playing();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.pause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.playingError();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        shareLayout.setVisibility(showJzvdCustomShareLayout ? View.VISIBLE : View.GONE);
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.autoComplete();
        }
        if (!hasNextVideo && onLiVideoAdTimeListener != null) {
            onLiVideoAdTimeListener.onLiVideoAdTime();
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg,
                                        int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        applyProgressBarVisibility();
        if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.controllerVisibilityChanged(bottomCon);
        }
    }

    /**
     * The player's state changes; each method does nothing unless overridden.
     */
    public interface OnPlayStateChangeListener {
        default void preparing() {
        }

        default void prepared() {
        }

        default void playing() {
        }

        default void pause() {
        }

        default void autoComplete() {
        }

        default void playingError() {
        }

        /**
         * The controls (bars and buttons) were shown (View.VISIBLE) or hidden.
         */
        default void controllerVisibilityChanged(int visibility) {
        }
    }

    public interface OnShareListener {
        void share(int type);
    }

    public interface OnShareLayoutClickListener {
        void onLayoutClick();
    }

    /**
     * The last video has finished: the time for the after-video panel.
     */
    public interface OnLiVideoAdTimeListener {
        void onLiVideoAdTime();
    }
}
