/*
 * Holds direct references to the views of one video list item: the player, a course image overlay,
 * a title and hit-count row, a bottom location row, and a share panel with per-target entries and
 * a replay entry. The constructor resolves every reference once from the root view after the base
 * LayoutBinding is set up. Callers then read the public final fields instead of searching the
 * hierarchy again.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_list_video_player.
 */
public class ViewListVideoPlayerBinding extends LayoutBinding {
    /**
     * Typed as the project's own NormetixVideoPlayer, so the view under video_player must be that
     * class or a subclass. The generic findViewById result is cast on assignment and throws
     * ClassCastException otherwise.
     */
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final android.widget.RelativeLayout rlayoutCourse;
    public final android.widget.ImageView imageCourse;
    public final android.widget.ImageView imageCourseTop;
    public final android.widget.LinearLayout llayoutTop;
    public final android.widget.TextView txtVideoTitle;
    public final android.widget.LinearLayout llayoutHit;
    public final android.widget.ImageView imageVideoHit;
    public final android.widget.TextView txtVideoHit;
    public final android.widget.RelativeLayout rlayoutBottom;
    public final android.widget.LinearLayout llayoutLocation;
    public final android.widget.ImageView imageLocation;
    public final android.widget.TextView txtPublishLocation;
    public final android.widget.LinearLayout llayoutShareAfterVideo;
    public final android.widget.TextView txtShareTo;
    public final android.widget.LinearLayout llayoutWechat;
    public final android.widget.LinearLayout llayoutMoment;
    public final android.widget.LinearLayout llayoutQq;
    public final android.widget.LinearLayout llayoutQzone;
    public final android.widget.LinearLayout llayoutReplay;

    public ViewListVideoPlayerBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup searches the whole subtree under root. An id missing from the inflated
        // layout leaves its field null for the binding's lifetime, because the fields are final
        // and never looked up again.
        videoPlayer = root.findViewById(R.id.video_player);
        rlayoutCourse = root.findViewById(R.id.rlayout_course);
        imageCourse = root.findViewById(R.id.image_course);
        imageCourseTop = root.findViewById(R.id.image_course_top);
        llayoutTop = root.findViewById(R.id.llayout_top);
        txtVideoTitle = root.findViewById(R.id.txt_video_title);
        llayoutHit = root.findViewById(R.id.llayout_hit);
        imageVideoHit = root.findViewById(R.id.image_video_hit);
        txtVideoHit = root.findViewById(R.id.txt_video_hit);
        rlayoutBottom = root.findViewById(R.id.rlayout_bottom);
        llayoutLocation = root.findViewById(R.id.llayout_location);
        imageLocation = root.findViewById(R.id.image_location);
        txtPublishLocation = root.findViewById(R.id.txt_publish_location);
        llayoutShareAfterVideo = root.findViewById(R.id.llayout_share_after_video);
        txtShareTo = root.findViewById(R.id.txt_share_to);
        llayoutWechat = root.findViewById(R.id.llayout_wechat);
        llayoutMoment = root.findViewById(R.id.llayout_moment);
        llayoutQq = root.findViewById(R.id.llayout_qq);
        llayoutQzone = root.findViewById(R.id.llayout_qzone);
        llayoutReplay = root.findViewById(R.id.llayout_replay);
    }
}
