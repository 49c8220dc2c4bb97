/*
 * Lists recorded voice clips as bubbles whose width tracks the clip length, and plays a clip when
 * its bubble is tapped. convert sets the duration label and the width, then attaches the click
 * listener. playVoiceRecord drives the shared AudioPlayManager singleton and animates the row's
 * speaker image through the player's start, stop and complete callbacks. Because the manager is
 * shared, tapping any clip first stops whatever is already playing.
 */
package com.normetix.business.user.view.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.user.model.UserVoiceRecordViewModel;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.audioRecord.AudioPlayManager;
import com.normetix.common.utils.audioRecord.IAudioPlayListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UserVoiceRecordAdapter extends BaseQuickAdapter<UserVoiceRecordViewModel, RecyclerViewBaseViewHolder> {

    public UserVoiceRecordAdapter() {
        super(R.layout.item_recycler_voice_record);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, UserVoiceRecordViewModel item) {
        helper.setText(R.id.txt_voice_duration, item.recordDuration + mContext.getString(R.string.label_seconds));

        // bubble width grows with the duration (60s = full width), clamped between 108dp and the full width
        int maxWidth = UIUtil.getDisplayWidth(mContext)
                - UIUtil.dip2pixel(mContext, 16)
                - UIUtil.dip2pixel(mContext, 14);
        // Multiplying before dividing keeps integer precision. With a maxWidth of 990px, a 30s
        // clip gives 30*990/60 = 495px. A 5s clip gives 82px and is raised to the 108dp floor, and
        // anything over 60s is cut to maxWidth.
        int perWidth = item.recordDuration * maxWidth / 60;
        if (perWidth < UIUtil.dip2pixel(mContext, 108)) {
            perWidth = UIUtil.dip2pixel(mContext, 108);
        } else if (perWidth > maxWidth) {
            perWidth = maxWidth;
        }
        RelativeLayout voiceLayout = (RelativeLayout) helper.getView(R.id.rlayout_voice);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)voiceLayout.getLayoutParams();
        params.width = perWidth;
        voiceLayout.setLayoutParams(params);
        // The ImageView is looked up from this holder when the click happens, so the animation
        // runs on the row the tapped bubble belongs to.
        voiceLayout.setOnClickListener(v -> {playVoiceRecord(item, (ImageView) helper.getView(R.id.img_audio));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);});
    }

    private void playVoiceRecord(UserVoiceRecordViewModel item, ImageView audio) {
        // Stopping first keeps only one clip playing at a time.
        AudioPlayManager.getInstance().stopPlay();
        Uri uri = Uri.parse(item.voicePath);
        AudioPlayManager.getInstance().startPlay(mContext, uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri playUri) {
                // The animation is driven only when the image background is an AnimationDrawable.
                // With any other background, playback goes ahead with no visual feedback.
                if (audio == null || audio.getBackground() == null || !(audio.getBackground() instanceof AnimationDrawable)) {
                    return;
                }
                AnimationDrawable frameAnim = (AnimationDrawable) audio.getBackground();
                frameAnim.start();
            }

            @Override
            public void onStop(Uri playUri) {
                if (audio == null || audio.getBackground() == null || !(audio.getBackground() instanceof AnimationDrawable)) {
                    return;
                }
                AnimationDrawable frameAnim = (AnimationDrawable) audio.getBackground();
                // Stopping alone would freeze the animation on its current frame;
                // selectDrawable(0) returns the icon to its first frame.
                frameAnim.stop();
                frameAnim.selectDrawable(0);
            }

            @Override
            public void onComplete(Uri playUri) {
                if (audio == null || audio.getBackground() == null || !(audio.getBackground() instanceof AnimationDrawable)) {
                    return;
                }
                AnimationDrawable frameAnim = (AnimationDrawable) audio.getBackground();
                frameAnim.stop();
                frameAnim.selectDrawable(0);
            }
        });
    }
}
