/*
 * Finds twenty-three views of the course multimedia area by id once. They are background and
 * default cover images, a video frame with its player, a slide frame, shadow and top views, and a
 * title bar with a back text, class name and share layout. The rest are live status and time,
 * price information and remaining time, a last-play-time frame, and an after-video share row with
 * replay and four share entries. Nothing is bound, so the class only keeps references.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_course_multimedia.
 */
public class ViewCourseMultimediaBinding extends LayoutBinding {
    public final android.widget.ImageView imgBackground;
    public final android.widget.ImageView imageClassDefaultCover;
    public final android.widget.FrameLayout flayoutVideo;
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final android.widget.FrameLayout flayoutSlide;
    public final android.view.View viewShadow;
    public final android.view.View viewTop;
    /**
     * imgBack is declared as a TextView, so only TextView methods apply to it.
     */
    public final android.widget.TextView imgBack;
    public final android.widget.TextView txtClassName;
    public final android.widget.LinearLayout llayoutShare;
    public final android.widget.LinearLayout llayoutLiveStatus;
    public final android.widget.TextView txtLiveStatus;
    public final android.widget.TextView txtLiveTime;
    /**
     * rlayoutPriceInfo is a LinearLayout, not the RelativeLayout its prefix suggests; changing the
     * view type in the layout means changing this field's type too.
     */
    public final android.widget.LinearLayout rlayoutPriceInfo;
    public final android.widget.TextView txtCoursePriceInfo;
    public final android.widget.TextView txtLeftTime;
    public final android.widget.FrameLayout flayoutLastPlayTime;
    public final android.widget.LinearLayout llayoutShareAfterVideo;
    /**
     * The five entries after the video, from replay to the last share entry, are TextViews even
     * with the llayout prefix.
     */
    public final android.widget.TextView llayoutReplay;
    public final android.widget.TextView llayoutWechat;
    public final android.widget.TextView llayoutMoment;
    public final android.widget.TextView llayoutQq;
    public final android.widget.TextView llayoutQzone;

    public ViewCourseMultimediaBinding(DataBindingComponent component, View root) {
        // The lookup of video_player casts to NormetixVideoPlayer, so that id must hold that
        // player class or a subclass.
        super(component, root);
        imgBackground = root.findViewById(R.id.img_background);
        imageClassDefaultCover = root.findViewById(R.id.image_class_default_cover);
        flayoutVideo = root.findViewById(R.id.flayout_video);
        videoPlayer = root.findViewById(R.id.video_player);
        flayoutSlide = root.findViewById(R.id.flayout_slide);
        viewShadow = root.findViewById(R.id.view_shadow);
        viewTop = root.findViewById(R.id.view_top);
        imgBack = root.findViewById(R.id.img_back);
        txtClassName = root.findViewById(R.id.txt_class_name);
        llayoutShare = root.findViewById(R.id.llayout_share);
        llayoutLiveStatus = root.findViewById(R.id.llayout_live_status);
        txtLiveStatus = root.findViewById(R.id.txt_live_status);
        txtLiveTime = root.findViewById(R.id.txt_live_time);
        rlayoutPriceInfo = root.findViewById(R.id.rlayout_price_info);
        txtCoursePriceInfo = root.findViewById(R.id.txt_course_price_info);
        txtLeftTime = root.findViewById(R.id.txt_left_time);
        flayoutLastPlayTime = root.findViewById(R.id.flayout_last_play_time);
        llayoutShareAfterVideo = root.findViewById(R.id.llayout_share_after_video);
        llayoutReplay = root.findViewById(R.id.llayout_replay);
        llayoutWechat = root.findViewById(R.id.llayout_wechat);
        llayoutMoment = root.findViewById(R.id.llayout_moment);
        llayoutQq = root.findViewById(R.id.llayout_qq);
        llayoutQzone = root.findViewById(R.id.llayout_qzone);
    }
}
