/*
 * Wraps a list video player together with an alternative course-cover layout, and fills both from
 * one CommunityArticleRecyclerViewModel in setData, which also wires the share, replay and
 * playback callbacks. The playback callbacks write isVideoPlaying and videoPlayeStatus back into
 * the bound model. They toggle the top and bottom info bars through resetVideoUI and show the
 * after-video share panel when playback ends. Play-end and playing events go to SensorEventTool,
 * while view counting and list completion are posted on RxBus with the article id or list
 * position. isShowHitIcon and setVideoIsClickToList must be called before setData, because setData
 * reads both flags only once.
 */
package com.normetix.business.community.view.forngonline;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.jzvd.Jzvd;

import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.community.tool.SNSArticleShareTool;
import com.normetix.business.databinding.ViewListVideoPlayerBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.shortvideo.model.ShortVideoItemViewModel;
import com.normetix.business.shortvideo.model.ShortVideoSensorModel;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.view.jzvd.NormetixVideoPlayer;

import java.util.HashMap;

public class ListVideoPlayer extends RelativeLayout {
    private ViewListVideoPlayerBinding binding;
    /**
     * Replaced on every setData call; the private share method reads this field, so the share
     * buttons act on the most recently bound item.
     */
    CommunityArticleRecyclerViewModel viewModel;
    /**
     * Stays -1 until setData runs. It is passed to the player and reported in play-end events and
     * in the list-completion broadcast.
     */
    private int positionInList = -1;
    private boolean isShowHitIcon = true;//默认显示视频点击数icon
    /**
     * Forwarded to videoSetUp on the next setData only, so changing it after binding has no effect
     * until the view is bound again.
     */
    private boolean videoIsClickToList = false;

    public ListVideoPlayer(Context context) {
        this(context, null);
    }

    public ListVideoPlayer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListVideoPlayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so binding is non-null before any setter can run.
        init();
    }

    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_list_video_player,
                this,//parent
                true);//是否需要绑定 inflate 方法传入的 parent, 此处传入之后不需要再次 addView
        // CENTER_CROP fills the whole thumbnail area, cropping covers whose aspect ratio differs
        // from the player's.
        binding.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    //是否显示视频点击数icon
    public void isShowHitIcon(boolean isShowHitIcon) {
        // Read only inside setData, so it must be set before binding to take effect.
        this.isShowHitIcon = isShowHitIcon;
    }

    public void setVideoIsClickToList(boolean videoIsClickToList) {
        this.videoIsClickToList = videoIsClickToList;
    }

    public void setData(Context context, final CommunityArticleRecyclerViewModel viewModel, int positionInList) {
        this.viewModel = viewModel;
        this.positionInList = positionInList;
        // The player is set up for every item, including course items, where it is then hidden
        // below.
        binding.videoPlayer.videoSetUp(viewModel.videoUrl, "", 0, videoIsClickToList, positionInList);
        binding.videoPlayer.topContainer.setVisibility(View.INVISIBLE);
        // Only postMode 22 combined with source "EDU" shows the course cover instead of the
        // player. source must be non-null here because equals is called on it.
        if (viewModel.postMode == 22 && viewModel.source.equals("EDU")) {
            ImageUtil.showLargeImage(getContext(), binding.imageCourse, viewModel.pictureUrl);
            binding.rlayoutCourse.setVisibility(View.VISIBLE);
            binding.videoPlayer.setVisibility(View.GONE);
            binding.imageCourseTop.setVisibility(viewModel.isTop ? View.VISIBLE : View.GONE);
            binding.rlayoutCourse.setOnClickListener(v -> {
                // goToCourseDetail parses relevantArticleId as an int, so course items need a
                // numeric id.
                goToCourseDetail(viewModel, context);
            });
        } else {
            // The non-course branch also hides the course cover and its top badge, so a recycled
            // view never keeps a previous course item's layout.
            ImageUtil.showLargeImage(getContext(), binding.videoPlayer.thumbImageView, viewModel.videoImage);
            binding.rlayoutCourse.setVisibility(View.GONE);
            binding.videoPlayer.setVisibility(View.VISIBLE);
            binding.imageCourseTop.setVisibility(View.GONE);
        }
        //是否显示视频点击数
        if (isShowHitIcon) {
            binding.txtVideoHit.setText(viewModel.getRanking());
            binding.llayoutHit.setVisibility(View.VISIBLE);
        } else {
            binding.llayoutHit.setVisibility(View.GONE);
        }
        // Falls back to videoTitle when title is null or empty. The chosen text is also captured
        // for the share dialog.
        final String articleTitle = TextUtils.isEmpty(viewModel.title) ? viewModel.videoTitle : viewModel.title;
        binding.txtVideoTitle.setText(articleTitle);
        binding.txtShareTo.setText("分享 | " + articleTitle);
        // The location row is hidden only when both fields are empty. If just one is set, it is
        // shown alone without the "·" separator.
        if (TextUtils.isEmpty(viewModel.province) && TextUtils.isEmpty(viewModel.city)) {
            binding.llayoutLocation.setVisibility(View.GONE);
        } else {
            binding.llayoutLocation.setVisibility(View.VISIBLE);
            binding.txtPublishLocation.setText(TextUtils.isEmpty(viewModel.province) ? viewModel.city
                    : TextUtils.isEmpty(viewModel.city) ? viewModel.province
                    : viewModel.province + "·" + viewModel.city);
        }
        binding.videoPlayer.setOnShareListener(new NormetixVideoPlayer.OnShareListener() {
            @Override
            public void share(int shareType) {
                // The code is stored on the model and also passed as a string, using the same
                // numbering as the four share buttons below.
                viewModel.shareType = shareType; //1:朋友圈；2:qq好友；3:qq空间；0:微信好友
                // The cast requires this view to be hosted by a BaseActivity; any other context
                // throws ClassCastException.
                SNSArticleShareTool.getDefault().shareVideoToSNS((BaseActivity) ListVideoPlayer.this.getContext(),
                        String.valueOf(shareType),
                        viewModel);
            }
        });
        //点击分享布局时，弹出分享dialog
        binding.videoPlayer.setOnShareLayoutClickListener(new NormetixVideoPlayer.OnShareLayoutClickListener() {
            @Override
            public void onLayoutClick() {
                binding.videoPlayer.showShareDialog(articleTitle);
            }
        });
        // Replay restarts the player, also triggers its retry button, and hides the after-video
        // share panel that autoComplete showed.
        binding.llayoutReplay.setOnClickListener(v -> {
            binding.videoPlayer.startVideo();
            binding.videoPlayer.mRetryBtn.performClick();
            binding.llayoutShareAfterVideo.setVisibility(View.GONE);

        });
        binding.llayoutWechat.setOnClickListener(v -> {
            // The buttons pass codes 0, 2, 1 and 3, matching the shareType values the player's
            // share listener receives.
            share(String.valueOf(0));  //1:朋友圈；2:qq好友；3:qq空间；0:微信好友;
        });
        binding.llayoutQq.setOnClickListener(v -> {
            share(String.valueOf(2));
        });
        binding.llayoutMoment.setOnClickListener(v -> {
            share(String.valueOf(1));
        });
        binding.llayoutQzone.setOnClickListener(v -> {
            share(String.valueOf(3));
        });

        // Performs the same UI reset as autoComplete: saved progress is cleared so the next start
        // begins at zero, and the start button, info bars and share panel are shown. No sensor
        // event or list broadcast is sent here.
        binding.videoPlayer.setOnLiVideoAdTimeListener(new NormetixVideoPlayer.OnLiVideoAdTimeListener() {
            @Override
            public void onLiVideoAdTime() {
                Jzvd.clearSavedProgress(getContext(), viewModel.videoUrl);
                binding.videoPlayer.startButton.setVisibility(View.VISIBLE);
                resetVideoUI(true);
                binding.llayoutShareAfterVideo.setVisibility(View.VISIBLE);
            }
        });
        binding.videoPlayer.setOnPlayStateChangeListener(new NormetixVideoPlayer.OnPlayStateChangeListener() {
            @Override
            public void preparing() {
            }

            @Override
            public void prepared() {
                // Resets the progress display, then records a view of the article for the current
                // user id.
                binding.videoPlayer.resetProgressAndTime();
                //添加睹为快记录
                ArticleItemTool.getDefault().threadViewAdd(viewModel.articleId, NormetixApp.getAppComponent().getUserInfo().getUserId());
            }


            @Override
            public void pause() {
                // Marks the model as not playing and stops through setStopVideoView. It clears
                // saved progress, so a later start begins from zero, then reports the play end.
                viewModel.isVideoPlaying = false;
                setStopVideoView();
                Jzvd.clearSavedProgress(getContext(), viewModel.videoUrl);
                // The same report is built field by field in autoComplete, so any change to the
                // reported data must be made in both places.
                ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
                shortVideoSensorModel.isRecommend = true;
                shortVideoSensorModel.recommendPlace = "首页";

                ShortVideoItemViewModel videoItem = new ShortVideoItemViewModel();
                videoItem.videoId = viewModel.articleId;
                videoItem.threadType = viewModel.threadType;

                shortVideoSensorModel.itemViewModel = videoItem;
                shortVideoSensorModel.videoDuration = binding.videoPlayer.getDuration();
                shortVideoSensorModel.title = viewModel.title;
                shortVideoSensorModel.articleId = viewModel.articleId;
                shortVideoSensorModel.position = positionInList;
                shortVideoSensorModel.publishTime = viewModel.testTime;
                shortVideoSensorModel.authorName = viewModel.userName;
                shortVideoSensorModel.authorId = String.valueOf(viewModel.userID);
                shortVideoSensorModel.commentCount = viewModel.commentCount;
                SensorEventTool.getDefault().shortVideoPlayEnd(shortVideoSensorModel);
            }

            /**
             * 播放失败，重置UI数据
             */
            @Override
            public void playingError() {
                // Same reset as pause but without a sensor event.
                viewModel.isVideoPlaying = false;
                setStopVideoView();
                Jzvd.clearSavedProgress(getContext(), viewModel.videoUrl);
            }

            @Override
            public void playing() {
                viewModel.isVideoPlaying = true;
                //通知开始视频浏览计数
                RxBus.getDefault().post("video_scan_counter_start", viewModel.articleId);
                binding.llayoutShareAfterVideo.setVisibility(View.GONE);
                // The info bars stay hidden while playing.
                resetVideoUI(false);
                SensorEventTool.getDefault().shortVideoPlaying();
            }

            @Override
            public void autoComplete() {
                // Unlike pause, completion shows the start button, info bars and share panel
                // before reporting the play end.
                viewModel.isVideoPlaying = false;
                Jzvd.clearSavedProgress(getContext(), viewModel.videoUrl);
                binding.videoPlayer.startButton.setVisibility(View.VISIBLE);
                resetVideoUI(true);
                binding.llayoutShareAfterVideo.setVisibility(View.VISIBLE);
                ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
                shortVideoSensorModel.isRecommend = true;
                shortVideoSensorModel.recommendPlace = "首页";
                ShortVideoItemViewModel videoItem = new ShortVideoItemViewModel();
                videoItem.videoId = viewModel.articleId;
                videoItem.threadType = viewModel.threadType;
                shortVideoSensorModel.itemViewModel = videoItem;
                shortVideoSensorModel.videoDuration = binding.videoPlayer.getDuration();
                shortVideoSensorModel.title = viewModel.title;
                shortVideoSensorModel.articleId = viewModel.articleId;
                shortVideoSensorModel.position = positionInList;
                shortVideoSensorModel.publishTime = viewModel.testTime;
                shortVideoSensorModel.authorName = viewModel.userName;
                shortVideoSensorModel.authorId = String.valueOf(viewModel.userID);
                shortVideoSensorModel.commentCount = viewModel.commentCount;
                SensorEventTool.getDefault().shortVideoPlayEnd(shortVideoSensorModel);
                //通知视频列表播放完成
                RxBus.getDefault().post("hot_video_list_play_complete", String.valueOf(positionInList));
            }

            @Override
            public void controllerVisibilityChanged(int visibility) {
                //在播放结束状态下，才展示分享按钮
                if (binding.videoPlayer.state == 6) {
                    binding.llayoutShareAfterVideo.setVisibility(View.VISIBLE);
                } else {
                    binding.llayoutShareAfterVideo.setVisibility(View.GONE);
                }
                // In state 4 the bars are left unchanged. Otherwise they follow the controller
                // inversely, appearing when the controller hides.
                if (binding.videoPlayer.state != 4) {
                    resetVideoUI(visibility != View.VISIBLE ? true : false);
                }
            }

            // Marks the model PLAY_STATUS_PAUSE. When the player state is 4, it clicks the start
            // button so the player itself changes state.
            private void setStopVideoView() {
                binding.videoPlayer.replayTextView.setVisibility(View.GONE);
                viewModel.videoPlayeStatus = CommunityArticleRecyclerViewModel.PLAY_STATUS_PAUSE; //标记为stop
                if (binding.videoPlayer.state == 4) {
                    binding.videoPlayer.startButton.performClick();
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
        });
        // Applied last, after all listeners are attached, from the model's
        // isShowPlayerProgressBar.
        binding.videoPlayer.setProgressBarIsVisible(viewModel.isShowPlayerProgressBar);
    }



    /**
     * 控制上下提示栏显示隐藏
     *
     * @param isShow 是否显示上下提示栏
     */
    private void resetVideoUI(boolean isShow) {
        // Both bars always share one visibility.
        binding.llayoutTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.rlayoutBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void share(String shareType) {
        // Uses the viewModel field. The buttons that call this are wired only in setData, so the
        // field is already set when they fire.
        SNSArticleShareTool.getDefault().shareVideoToSNS((BaseActivity) getContext(), shareType, viewModel);
    }

    /**
     * 跳转到课程详情页
     */
    private void goToCourseDetail(CommunityArticleRecyclerViewModel viewModel, Context context) {
        HashMap<String, Object> extraData = new HashMap<>();
        // Integer.parseInt throws NumberFormatException if relevantArticleId is not numeric. The
        // route "course_detail_2020" also gets extra_code 0 and extra_search_type false.
        extraData.put("extra_id", Integer.parseInt(viewModel.relevantArticleId));
        extraData.put("extra_code", 0);
        extraData.put("extra_search_type", false);
        LPRouter.go(context, "course_detail_2020", extraData);
    }


}
