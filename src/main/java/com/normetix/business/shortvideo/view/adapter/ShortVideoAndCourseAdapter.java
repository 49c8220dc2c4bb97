/*
 * Binds short-video items in a multi-type list and drives an embedded video player for each one.
 * The constructor maps item type 7 to the short-video layout, and convert sends only that type to
 * setItemShortVideo. setItemShortVideo casts the item, calls configPlayer, then shows or hides the
 * reason, status icon, delete area and hit count according to the review status. The player
 * callbacks post RxBus events under "short_video_playing" and "short_video_play_end", the latter
 * carrying a model from buildSensorModel. A delete click is not handled here: it goes to the
 * listener set by setOnItemDeleteListener, with the adapter position and video id.
 */
package com.normetix.business.shortvideo.view.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.shortvideo.model.ShortVideoItemViewModel;
import com.normetix.business.shortvideo.model.ShortVideoSensorModel;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.RecyclerViewBaseViewHolder;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.view.jzvd.NormetixVideoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 短视频adapter
 */
public class ShortVideoAndCourseAdapter extends BaseMultiItemQuickAdapter<IRecommendCourse, RecyclerViewBaseViewHolder> {

    /**
     * Null until setOnItemDeleteListener is called; while null, a delete click only reaches the
     * click-tracking call.
     */
    private OnItemDeleteListener listener;

    public ShortVideoAndCourseAdapter(List<IRecommendCourse> data) {
        super(data);
        // Only item type 7 gets a layout in this adapter.
        addItemType(7, R.layout.item_short_video);
    }

    @Override
    protected void convert(RecyclerViewBaseViewHolder helper, IRecommendCourse item) {
        // Items of any other type are left unbound.
        if (item.getItemType() == 7) {
            setItemShortVideo(helper, item);
        }
    }

    /**
     * Rows are recycled, so each status branch sets the visibility of both txt_reason and
     * image_video_status explicitly; otherwise a row could keep the reason or icon of the item it
     * showed before.
     */
    private void setItemShortVideo(RecyclerViewBaseViewHolder holder, IRecommendCourse recommendCourse) {
        // 短视频模块
        ShortVideoItemViewModel model = (ShortVideoItemViewModel) recommendCourse;
        configPlayer(R.id.video_player, R.id.image_play, model, holder);
        holder.setText(R.id.txt_video_name, model.videoName);
        holder.setText(R.id.txt_video_upload_time, model.uploadTime);
        // A province "A" and city "B" are shown as "A·B"; if just one is set, it is shown alone.
        holder.setText(R.id.txt_publish_location, TextUtils.isEmpty(model.province) ? model.city
                : TextUtils.isEmpty(model.city) ? model.province
                : model.province + "·" + model.city);
        // In this file, a second setGone argument of true is passed when a view should be shown.
        // REJECTED shows the reject reason, parsed as HTML, and the reject icon.
        if (model.status.equals("REJECTED")) {
            holder.setGone(R.id.txt_reason, true);
            holder.setText(R.id.txt_reason, Html.fromHtml(model.rejectReason));
            holder.setGone(R.id.image_video_status, true);
            holder.setImageDrawable(R.id.image_video_status, mContext.getResources().getDrawable(R.drawable.ic_short_video_status_reject));
        } else if (model.status.equals("WAIT_APPROVE")) {
            holder.setGone(R.id.txt_reason, false);
            holder.setGone(R.id.image_video_status, true);
            holder.setImageDrawable(R.id.image_video_status, mContext.getResources().getDrawable(R.drawable.ic_short_video_status_normal));
        } else {
            holder.setGone(R.id.txt_reason, false);
            holder.setGone(R.id.image_video_status, false);
        }
        // Only rejected or pending videos show the delete area and hide the hit count; every other
        // status does the reverse.
        if (model.status.equals("REJECTED") || model.status.equals("WAIT_APPROVE")) {
            holder.setGone(R.id.rlayout_delete, true);
            // A new click listener replaces the old one on every bind. The position is read at
            // click time, so it reflects any moves since the row was bound.
            holder.getView(R.id.rlayout_delete).setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemDelete(holder.getAdapterPosition(), model.videoId);
                }
                // The click is tracked whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            holder.setGone(R.id.llayout_hit, false);
        } else {
            holder.setGone(R.id.rlayout_delete, false);
            holder.setGone(R.id.llayout_hit, true);
            holder.setText(R.id.txt_video_hit, model.videoHit);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnItemDeleteListener {
        /**
         * position is the adapter position at click time, which RecyclerView reports as
         * NO_POSITION (-1) while the row is being removed.
         */
        void onItemDelete(int position, String videoId);
    }

    /**
     * Runs on every bind, so a recycled player gets the current item's URL and cover and new
     * listeners that capture this item and player.
     */
    private void configPlayer(@IdRes int playerId, @IdRes int playImageId, ShortVideoItemViewModel playItem, RecyclerViewBaseViewHolder holder) {
        NormetixVideoPlayer player = holder.getView(playerId);
        // Passes the item URL with an empty title.
        player.setUp(playItem.videoUrl, "", 0);
        // INVISIBLE hides the top bar but keeps its space in the layout.
        player.topContainer.setVisibility(View.INVISIBLE);
        ImageUtil.showLargeImage(mContext, player.thumbImageView, playItem.videoCover);

        // Share events from the player are ignored.
        player.setOnShareListener(new NormetixVideoPlayer.OnShareListener() {
            @Override
            public void share(int position) {
            }
        });

        player.setOnPlayStateChangeListener(new NormetixVideoPlayer.OnPlayStateChangeListener() {
            @Override
            public void preparing() {

            }

            @Override
            public void prepared() {
                // Once the media is prepared, the player's shown progress and time are reset.
                player.resetProgressAndTime();
            }

            // Pausing is treated as the end of playback: the controls are stopped, the saved
            // position is cleared so the next start does not resume, and an end event is posted.
            @Override
            public void pause() {
                setStopVideoView();
                Jzvd.clearSavedProgress(mContext, playItem.videoUrl);
                // The duration is read from the player at the moment of the pause.
                RxBus.getDefault().post("short_video_play_end", buildSensorModel(playItem, player.getDuration()));
            }

            @Override
            public void controllerVisibilityChanged(int visibility) {

            }

            // Gets the same cleanup as pause but posts no end event.
            @Override
            public void playingError() {
                setStopVideoView();
                Jzvd.clearSavedProgress(mContext, playItem.videoUrl);
            }

            @Override
            public void playing() {
                // Carries only the string "start" and no item data.
                RxBus.getDefault().post("short_video_playing", "start"); // 发送短视频播放监听
            }

            // On completion the saved position is cleared, the start button is shown again for a
            // replay, and an end event is posted with the duration.
            @Override
            public void autoComplete() {
                Jzvd.clearSavedProgress(mContext, playItem.videoUrl);
                player.startButton.setVisibility(View.VISIBLE);
                RxBus.getDefault().post("short_video_play_end", buildSensorModel(playItem, player.getDuration()));
            }

            // Hides the start and replay controls. When player.state equals 4, it clicks the start
            // button so that the player's own handler changes its state.
            private void setStopVideoView() {
                player.startButton.setVisibility(View.GONE);
                player.replayTextView.setVisibility(View.GONE);
                if (player.state == 4) {
                    player.startButton.performClick();
                }
            }

            // Only delegates to the superclass.
            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });

    }

    /**
     * Stores the same item reference, not a copy, along with the duration passed in.
     */
    private ShortVideoSensorModel buildSensorModel(ShortVideoItemViewModel itemViewModel, long videoDuration) {
        ShortVideoSensorModel sensorModel = new ShortVideoSensorModel();
        sensorModel.itemViewModel = itemViewModel;
        sensorModel.videoDuration = videoDuration;
        return sensorModel;
    }
}
