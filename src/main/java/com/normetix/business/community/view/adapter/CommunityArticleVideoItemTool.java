/*
 * Auto-plays videos in a scrolling list. When the RecyclerView comes to rest, it picks the first
 * on-screen row whose player is fully visible and starts it if it is idle and Wi-Fi is connected
 * or not required. If no row has a fully visible player, whatever Jzvd is playing is released.
 * getVideoPlayer decides which player inside a row counts, based on the app type and which video
 * container is visible. A single lazily created instance is shared by all callers.
 */
package com.normetix.business.community.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.normetix.base.model.AppTypeModel;
import com.normetix.business.R;
import com.normetix.common.utils.NetworkUtils;
import com.normetix.common.view.jzvd.NormetixVideoPlayer;

public class CommunityArticleVideoItemTool {
    private static CommunityArticleVideoItemTool tool;

    public static CommunityArticleVideoItemTool getDefault() {
        if (tool == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (CommunityArticleVideoItemTool.class) {
                if (tool == null)
                    tool = new CommunityArticleVideoItemTool();
            }
        }
        return tool;
    }

    /**
     * 配置列表中的视频播放，滚动停止时自动播放完整显示的视频
     */
    public void configRecyclerViewPlayer(Context activity, RecyclerView recyclerView) {
        configRecyclerViewPlayer(activity, recyclerView,true);
    }

    /**
     * When isContainJZVideoComponent is false, only the attach listener is added and scrolling
     * never triggers auto-play.
     */
    public void configRecyclerViewPlayer(Context activity, RecyclerView recyclerView, boolean isContainJZVideoComponent) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                Jzvd jzvd = getVideoPlayer(view);
                if (jzvd != null && jzvd.jzDataSource != null &&
                        jzvd.jzDataSource.containsTheUrl(jzvd.jzDataSource.getCurrentUrl())) {
                    /**不释放 释放由jzvideo 自己处理**/
                }
            }
        });
        if(isContainJZVideoComponent){
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        // Dragging and settling are ignored, so the player is chosen once, only
                        // after the list has stopped.
                        case RecyclerView.SCROLL_STATE_IDLE:
                            configPlayItem(activity, recyclerView);
                            break;
                    }
                }
            });
        }
    }

    private NormetixVideoPlayer getVideoPlayer(View view){
        NormetixVideoPlayer jzvd = null;
        // Outside the NGONLINE app type a row may hold a related-video player or a main player.
        // The related one wins when both of its containers are visible, and rows showing neither
        // give null. In NGONLINE the main player id is always used.
        if(!AppTypeModel.getAppType().equals(AppTypeModel.TYPE_NGONLINE)){
            View llay_relevant = view.findViewById(R.id.llayout_relevant);
            View rlay_relevant_video = view.findViewById(R.id.rlayout_relevant_video);
            View rlay_video = view.findViewById(R.id.rlayout_video);
            if(llay_relevant!=null&&llay_relevant.getVisibility()==View.VISIBLE
                    &&rlay_relevant_video!=null&&rlay_relevant_video.getVisibility()==View.VISIBLE){
                jzvd = view.findViewById(R.id.video_player_relevant);
            }else if(rlay_video!=null&&rlay_video.getVisibility()==View.VISIBLE){
                jzvd = view.findViewById(R.id.video_player);
            }else {
                return null;
            }
        }else {
            jzvd = view.findViewById(R.id.video_player);
        }
        return jzvd;
    }

    public void configPlayItem(Context activity, RecyclerView recyclerView){
        configPlayItemWithoutWifi(activity,recyclerView,false);
    }

    public void configPlayItemWithoutWifi(Context activity,RecyclerView recyclerView,boolean isWithoutWifi){
        // Only the rows currently attached to the layout manager are checked, read by index from
        // the RecyclerView's children.
        int childCount = recyclerView.getLayoutManager().getChildCount();
        for (int i = 0; i <childCount ; i++) {
            View view =recyclerView.getChildAt(i);
            NormetixVideoPlayer jzvd = getVideoPlayer(view);
            if(jzvd==null){
                continue;
            }
            Rect rect  = new Rect();
            jzvd.getLocalVisibleRect(rect);
            int videoHeight = jzvd.getHeight();
            /**完成显示**/
            if(rect.top ==0&&rect.bottom ==videoHeight){
                // Only a player in state 0 or 7 is started; in any other state it is left as it
                // is.
                if((jzvd.state==0||jzvd.state==7)){
                    if(isWithoutWifi||NetworkUtils.isWifiConnected(activity)){
                        // Clicking the start button makes the player run its own start path.
                        jzvd.startButton.performClick();
                    }
                }
                // Stops at the first fully visible player even when it was not started, so later
                // rows are not checked and nothing is released.
                return;
            }

        }
        /**没有完全视图 释放播放器**/
        if(Jzvd.CURRENT_JZVD!=null&& Jzvd.CURRENT_JZVD.mediaInterface!=null){
            Jzvd.releaseAllVideos();
        }
    }

    public void releaseVideoPlayer() {
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.mediaInterface != null) {
            // The current player is paused before all videos are released.
            NormetixVideoPlayer.pause();
            Jzvd.releaseAllVideos();
        }
    }


    /**
     * Same as configPlayItem, so Wi-Fi is still required to start playback.
     */
    public void autoPlay(Context activity, RecyclerView recyclerView){
            configPlayItem(activity,recyclerView);
    }
}
