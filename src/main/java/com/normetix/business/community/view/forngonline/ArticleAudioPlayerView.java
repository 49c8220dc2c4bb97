/*
 * The audio of a post: play/pause and a seek bar. It plays through the background audio service
 * (so the audio goes on when the screen is left) and follows the service's state changes on RxBus.
 */
package com.normetix.business.community.view.forngonline;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.business.R;
import com.normetix.business.community.model.ArticleAudioPlayStatus;
import com.normetix.business.community.tool.NormetixAudioTool;
import com.normetix.common.RxBus;

import java.util.Locale;

public class ArticleAudioPlayerView extends LinearLayout {
    private final SeekBar seekBar;
    private final TextView txtTime;
    /**
     * Null until the binding made by the first tap connects, and null again after the service
     * disconnects; every method here that calls the service checks for null first.
     */
    private NormetixAudioBackgroundService service;
    /**
     * On connect, the binder yields the service, which is handed to NormetixAudioTool as its
     * player and started at once, so the first tap both binds and plays; setSelected(true) puts
     * the view in the state it uses for playing.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((NormetixAudioBackgroundService.MyBinder) binder).getService();
            NormetixAudioTool.getDefault().setPlayer(service);
            service.onAudioPlay();
            setSelected(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The tool's player is cleared along with the field, so neither one keeps the lost
            // service.
            service = null;
            NormetixAudioTool.getDefault().setPlayer(null);
        }
    };

    public ArticleAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_article_audio_player, this);
        seekBar = findViewById(R.id.seek_bar);
        txtTime = findViewById(R.id.txt_audio_time);
        findViewById(R.id.img_play).setOnClickListener(v -> toggle());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user are sent to the service. Progress set in
                // audioStateChanged arrives with fromUser false, so it never seeks the service
                // back to where it already is.
                if (fromUser && service != null) {
                    service.onAudioSeekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** The post's audio; it plays when the button is tapped. */
    public void setAudio(String url) {
        // Only hands the URL to the shared tool; this view neither binds nor plays here.
        NormetixAudioTool.getDefault().setAudio(url);
    }

    public boolean isPlaying() {
        return service != null && service.isMediaPlaying();
    }

    /**
     * Handles three cases: with no service yet it binds, and playback starts in
     * onServiceConnected; while playing it stops; otherwise it plays. The selected state follows
     * each change.
     */
    private void toggle() {
        if (service == null) {
            Context context = getContext().getApplicationContext();
            // The application context keeps the binding from being tied to the activity holding
            // this view. BIND_AUTO_CREATE creates the service if it is not already running.
            context.bindService(new Intent(context, NormetixAudioBackgroundService.class), connection, Context.BIND_AUTO_CREATE);
        } else if (service.isMediaPlaying()) {
            service.onAudioStop();
            setSelected(false);
        } else {
            service.onAudioPlay();
            setSelected(true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view is registered on the bus only while attached, so state events stop reaching it
        // once it leaves the window.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getDefault().unregister(this);
    }

    @Subscribe(tags = {@Tag("audio_state_changed")}, thread = EventThread.MAIN_THREAD)
    public void audioStateChanged(ArticleAudioPlayStatus status) {
        // data is a decimal string of milliseconds, and the cast truncates it; null or empty
        // counts as 0. For example, "125000.0" becomes 125000.
        int millis = status.data == null || status.data.isEmpty() ? 0 : (int) Double.parseDouble(status.data);
        // A prepared event carries the total length, so it sets the bar's maximum; every other
        // event carries the current position.
        if (status.status == ArticleAudioPlayStatus.STATUS_PREPARED) {
            seekBar.setMax(millis);
        } else {
            seekBar.setProgress(millis);
        }
        // Pause and auto-complete are the only events that clear the selected state; playing is
        // shown only through toggle and onServiceConnected.
        if (status.status == ArticleAudioPlayStatus.STATUS_PAUSE || status.status == ArticleAudioPlayStatus.STATUS_AUTO_COMPLETE) {
            setSelected(false);
        }
        // Worked example: 125000 ms gives 125000/60000 = 2 and 125000/1000 % 60 = 5, so the text
        // is "02:05". Minutes are not capped at 59, so 3600000 ms shows "60:00".
        txtTime.setText(String.format(Locale.ROOT, "%02d:%02d", millis / 60000, millis / 1000 % 60));
    }
}
