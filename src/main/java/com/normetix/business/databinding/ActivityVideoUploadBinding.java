/*
 * Gathers the fifteen views of activity_video_upload from one root view: a toolbar and back text;
 * a preview image, video player, play icon and loading progress bar; a finish layout with its
 * image; upload tips and progress texts and a horizontal progress bar; and the title input, the
 * location row with its text, and the submit button. Every reference is resolved once in the
 * constructor and kept in a public final field. Code that drives the upload screen therefore reads
 * these fields instead of calling findViewById again.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_video_upload.
 */
public class ActivityVideoUploadBinding extends LayoutBinding {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView txtBack;
    public final android.widget.ImageView image;
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final android.widget.ImageView imagePlay;
    public final android.widget.ProgressBar progressBarLoading;
    public final android.widget.RelativeLayout rlayoutFinish;
    public final android.widget.ImageView imageFinish;
    public final android.widget.TextView txtUploadTips;
    public final android.widget.TextView txtProgress;
    public final android.widget.ProgressBar progressBarH;
    public final android.widget.EditText edtVideoTitle;
    public final android.widget.LinearLayout llayoutLocation;
    public final android.widget.TextView txtLoacation;
    public final android.widget.Button btnSubmit;

    public ActivityVideoUploadBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        txtBack = root.findViewById(R.id.txt_back);
        image = root.findViewById(R.id.image);
        // The id video_player must name a NormetixVideoPlayer. The generic findViewById casts on
        // assignment, so any other view class there throws ClassCastException when the binding is
        // built.
        videoPlayer = root.findViewById(R.id.video_player);
        imagePlay = root.findViewById(R.id.image_play);
        progressBarLoading = root.findViewById(R.id.progress_bar_loading);
        rlayoutFinish = root.findViewById(R.id.rlayout_finish);
        imageFinish = root.findViewById(R.id.image_finish);
        txtUploadTips = root.findViewById(R.id.txt_upload_tips);
        txtProgress = root.findViewById(R.id.txt_progress);
        progressBarH = root.findViewById(R.id.progress_bar_h);
        edtVideoTitle = root.findViewById(R.id.edt_video_title);
        llayoutLocation = root.findViewById(R.id.llayout_location);
        txtLoacation = root.findViewById(R.id.txt_loacation);
        btnSubmit = root.findViewById(R.id.btn_submit);
    }
}
