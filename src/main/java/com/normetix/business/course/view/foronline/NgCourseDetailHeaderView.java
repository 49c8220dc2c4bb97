/*
 * Drives the media header on the online course detail screen, showing either a video player or a
 * slide area, along with price, countdown, live status, back and share controls. Callers feed it
 * content through the setters and playVideo variants, and the hosting screen must forward its
 * resume, pause and destroy events. Player callbacks are registered once in init and passed on to
 * PlayerStateChangedListener. Share taps inside the player, and on the after-video panel, go out
 * as "company_video_share" RxBus events with a type string. The hasPlayedVideo flag records
 * whether any playback entry point ran, and activityDestroy uses it to decide whether to release
 * the players.
 */
package com.normetix.business.course.view.foronline;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.normetix.business.R;
import com.normetix.business.course.view.CourseCarouselView;
import com.normetix.business.databinding.ViewCourseMultimediaBinding;
import com.normetix.common.NormetixOrientationSensorListener;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.view.jzvd.NormetixVideoPlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NgCourseDetailHeaderView extends FrameLayout {
    private String courseId = "";
    private ViewCourseMultimediaBinding binding;
    private NormetixOrientationSensorListener sensorEventListener;
    private CourseCarouselView carouselView;
    private CountDownTimer countDownTimer;
    /**
     * Set by playVideoAuto, playVideo(String), the two-argument playVideo and playVideoWithProgress,
     * but not by the four-argument playVideo, so a screen that only uses that one is not released
     * in activityDestroy.
     */
    private boolean hasPlayedVideo;
    private boolean isHideShareButton;

    public NgCourseDetailHeaderView(Context context) {
        this(context, null);
    }

    public NgCourseDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NgCourseDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hasPlayedVideo = false;
        isHideShareButton = false;
        init();
    }

    /**
     * Inflates the layout into this view, hides the video, slide, countdown and last-play areas
     * until a caller asks for them, and wires every listener before any content is set.
     */
    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_course_multimedia, this, true);
        sensorEventListener = new NormetixOrientationSensorListener();
        binding.flayoutVideo.setVisibility(View.GONE);
        binding.flayoutSlide.setVisibility(View.GONE);
        binding.txtLeftTime.setVisibility(View.GONE);
        binding.videoPlayer.backButton.setVisibility(View.GONE);
        binding.videoPlayer.batteryTimeLayout.setVisibility(View.GONE);
        binding.flayoutLastPlayTime.setVisibility(View.GONE);
        binding.llayoutShare.setVisibility(View.VISIBLE);

        carouselView = new CourseCarouselView(getContext());
        binding.flayoutSlide.addView(carouselView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The cast requires this view to be created with an Activity context; any other context
        // throws ClassCastException when back is tapped.
        binding.imgBack.setOnClickListener(view -> {
            ((Activity) getContext()).onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.imgBack.setVisibility(View.VISIBLE);
        // The listener is read at tap time, so setOnCourseShareListener may be called after
        // construction; taps before that do nothing but the tracking call.
        binding.llayoutShare.setOnClickListener(view -> {
            if (courseShareListener != null) {
                courseShareListener.onShare();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // 视频分享事件通过RxBus发出
        videoShareListener();
        videoShareLayoutListener();
        listenPlayStateChange();
        onVideoProgressChanged();
        // Both calls pass false so the shared price container starts hidden: each hides it only
        // when the other text is also hidden, and txtLeftTime was already set to GONE above.
        showPriceInfo(false, "");
        showCountDownInfo(false, "");
    }

    /**
     * Registers the accelerometer listener for orientation; each call must be matched by
     * activityDestroy, the only place that unregisters it.
     */
    public void activityResume(SensorManager sensorManager) {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void activityPause(SensorManager sensorManager) {
        // 4: 播放中
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 4) {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * Always unregisters the sensor listener, but tears down players only when the screen is
     * really leaving (isGoBack) and this header started playback. It also resets the static
     * hasNextVideo flag, which every NormetixVideoPlayer shares.
     */
    public void activityDestroy(SensorManager sensorManager, boolean isGoBack) {
        sensorManager.unregisterListener(sensorEventListener);
        //退出播放器
        if (isGoBack) {
            if (hasPlayedVideo) {
                Jzvd.releaseAllVideos();
                NormetixVideoPlayer.hasNextVideo = false;
            }
        }
    }

    /**
     * Only the exact courseType "class" picks the class-entrance image style; any other value,
     * null included, uses the course cover style. The same image goes to both the header
     * background and the player thumbnail.
     */
    public void setBackgroundImage(String backgroundImage, String courseType) {
        if (TextUtils.equals(courseType, "class")) {
            ImageUtil.showClassExtranceImage(getContext(), binding.imgBackground, backgroundImage);
            ImageUtil.showClassExtranceImage(getContext(), binding.videoPlayer.thumbImageView, backgroundImage);
        } else {
            ImageUtil.showCourseCoverImage(getContext(), binding.imgBackground, backgroundImage);
            ImageUtil.showCourseCoverImage(getContext(), binding.videoPlayer.thumbImageView, backgroundImage);
        }
    }

    public void setCourseId(int courseId) {
        this.courseId = String.valueOf(courseId);
    }

    public void setFullScreenButtonEnabled(Boolean isEnabled) {
        binding.videoPlayer.fullscreenButton.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPlayerControllerEnabled(Boolean isEnabled) {
        binding.videoPlayer.fullscreenButton.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        binding.videoPlayer.startButton.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        binding.videoPlayer.progressBar.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Price and countdown share rlayoutPriceInfo. Showing either one makes it visible; hiding one
     * keeps it while the other is still shown. For example, showCountDownInfo(true, …) then
     * showPriceInfo(false, …) leaves the container up with only the countdown.
     */
    public void showPriceInfo(Boolean isVisible, String priceInfo) {
        if (isVisible) {
            binding.txtCoursePriceInfo.setText(priceInfo);
            binding.txtCoursePriceInfo.setVisibility(View.VISIBLE);
            binding.rlayoutPriceInfo.setVisibility(View.VISIBLE);
        } else {
            binding.txtCoursePriceInfo.setVisibility(View.GONE);
            if (binding.txtLeftTime.getVisibility() != View.VISIBLE) {
                binding.rlayoutPriceInfo.setVisibility(View.GONE);
            }
        }
    }

    public void showCountDownInfo(Boolean isVisible, String countDownInfo) {
        if (isVisible) {
            binding.txtLeftTime.setText(countDownInfo);
            binding.txtLeftTime.setVisibility(View.VISIBLE);
            binding.rlayoutPriceInfo.setVisibility(View.VISIBLE);
        } else {
            binding.txtLeftTime.setVisibility(View.GONE);
            if (binding.txtCoursePriceInfo.getVisibility() != View.VISIBLE) {
                binding.rlayoutPriceInfo.setVisibility(View.GONE);
            }
        }
    }

    public void clearVideoPayHistory(String url) {
        Jzvd.clearSavedProgress(getContext(), url);
    }

    public void showLiveStatusInfo(String statusInfo, String lastHourMinute, boolean warningShow) {
        binding.llayoutLiveStatus.setVisibility(View.VISIBLE);
        binding.txtLiveStatus.setText(statusInfo);
        if (warningShow) {
            binding.txtLiveTime.setTextColor(getResources().getColor(R.color.normetix_text_color_warning));
        } else {
            binding.txtLiveTime.setTextColor(getResources().getColor(R.color.normetix_bg_content));
        }
        binding.txtLiveTime.setText(lastHourMinute);
    }

    public void hideLiveStatus() {
        binding.llayoutLiveStatus.setVisibility(View.GONE);
    }

    public void hideTopView() {
        binding.viewTop.setVisibility(View.GONE);
    }

    public void showProgress(boolean isVisible) {
        binding.videoPlayer.setProgressBarIsVisible(isVisible);
    }

    public void showClassName(String classExtranceImage) {
        binding.txtClassName.setVisibility(View.VISIBLE);
        binding.txtClassName.setText(classExtranceImage);
    }

    /**
     * Also turns off the player's own share overlay, so neither the header share button nor the
     * in-player share layout appears afterwards.
     */
    public void hideShareButton() {
        binding.llayoutShare.setVisibility(View.GONE);
        binding.videoPlayer.showJzvdCustomShareLayout = false;
        isHideShareButton = true;
    }

    public long getVideoDuration() {
        return binding.videoPlayer.getDuration();
    }

    /**
     * Returns false when the player has no data source or no current URL, so the first play never
     * counts as a change. For example, with "a.mp4" loaded, "b.mp4" gives true and "a.mp4" gives
     * false.
     */
    public Boolean isChangeVideoUrl(String videoUrl) {
        return binding.videoPlayer.jzDataSource == null ? false
                : binding.videoPlayer.jzDataSource.getCurrentUrl() == null ? false : !binding.videoPlayer.jzDataSource.getCurrentUrl().toString().equals(videoUrl);
    }

    public void playVideoAuto(String url, boolean startPlayAtOnce) {
        hasPlayedVideo = true;
        playVideo(url, startPlayAtOnce);
    }

    /**
     * Always starts playback at once from position 0 and releases the old players first if the URL
     * differs from the loaded one.
     */
    public void playVideo(String videoUrl) {
        hasPlayedVideo = true;
        playVideo(videoUrl, true, isChangeVideoUrl(videoUrl), 0);
    }

    public void playVideoWithProgress(String videoUrl, int progressOfLeasure) {
        hasPlayedVideo = true;
        playVideo(videoUrl, true, isChangeVideoUrl(videoUrl), progressOfLeasure);
    }

    public void playVideo(String videoUrl, Boolean startPlayAtOnce) {
        hasPlayedVideo = true;
        //视频是否改变链接
        playVideo(videoUrl, startPlayAtOnce, isChangeVideoUrl(videoUrl), 0);
    }

    /**
     * Switches the header from slides to video and reuses the player's current screen mode,
     * clamping negative values to 0. On a URL change it releases every player and resets
     * seekToInAdvance to 0 so the old resume point is not applied to the new video. Otherwise
     * setupAndPlay starts at progressOfLeasure, while setUp only prepares the player and waits for
     * a tap.
     */
    public void playVideo(String videoUrl, Boolean startPlayAtOnce, Boolean isChangeVideoUrl, int progressOfLeasure) {
        binding.flayoutVideo.setVisibility(View.VISIBLE);
        binding.flayoutSlide.setVisibility(View.GONE);
        int screen = binding.videoPlayer.screen;
        if (screen < 0) {
            screen = 0;
        }
        if (isChangeVideoUrl) {
            Jzvd.releaseAllVideos();
            binding.videoPlayer.seekToInAdvance = 0L;
        }

        if (startPlayAtOnce) {
            binding.videoPlayer.setupAndPlay(videoUrl, "", screen, progressOfLeasure);
        } else {
            binding.videoPlayer.setUp(videoUrl, "", screen);
        }
    }

    public void clickPlayBtn() {
        binding.videoPlayer.startButton.performClick();
    }

    public void pauseVideo() {
        // 4: 播放中
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 4) {
            Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * Only swaps the visible container to the slide area; the passed list is not read here.
     */
    public void playSlides(List<String> slideList) {
        binding.flayoutVideo.setVisibility(View.GONE);
        binding.flayoutSlide.setVisibility(View.VISIBLE);
        carouselView.setImages(slideList);
    }

    /**
     * 视频分享事件通过RxBus发出
     */
    private void videoShareListener() {
        // Forwards the player's share type unchanged as a string under "company_video_share", so
        // subscribers get the same numbers the player reports.
        binding.videoPlayer.setOnShareListener(new NormetixVideoPlayer.OnShareListener() {
            @Override
            public void share(int type) {
                RxBus.getDefault().post("company_video_share", String.valueOf(type));
            }
        });
    }

    private void videoShareLayoutListener() {
        binding.videoPlayer.setOnShareLayoutClickListener(new NormetixVideoPlayer.OnShareLayoutClickListener() {
            @Override
            public void onLayoutClick() {
                // videoTitle is read when the share layout is clicked, so a title set later with
                // setVideoTitle still applies.
                binding.videoPlayer.showShareDialog(videoTitle);
            }
        });
    }

    private void onVideoProgressChanged() {
        binding.videoPlayer.setOnLiVideoAdTimeListener(new NormetixVideoPlayer.OnLiVideoAdTimeListener() {
            @Override
            public void onLiVideoAdTime() {
                // Assumes a data source with a current URL is loaded when this callback fires; the
                // saved progress for that URL is cleared so a later play starts from the
                // beginning.
                Jzvd.clearSavedProgress(getContext(), binding.videoPlayer.jzDataSource.getCurrentUrl().toString());
                binding.videoPlayer.startButton.setVisibility(View.VISIBLE);
                binding.llayoutShareAfterVideo.setVisibility(View.VISIBLE);

                // The click listeners are attached again each time the callback fires; each
                // setOnClickListener replaces the previous one, so taps are not doubled.
                binding.llayoutReplay.setOnClickListener(view -> {
                    // Replay goes through the player's retry button so the player reloads the same
                    // source, and the after-video panel is hidden so it does not cover playback.
                    binding.videoPlayer.mRetryBtn.performClick();
                    binding.llayoutShareAfterVideo.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                // Each panel button posts a fixed type on the same RxBus tag the in-player share
                // uses: this one 0, then 2, 1 and 3 for the QQ, moment and Qzone buttons.
                binding.llayoutWechat.setOnClickListener(view -> {
                    RxBus.getDefault().post("company_video_share", String.valueOf(0));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                binding.llayoutQq.setOnClickListener(view -> {
                    RxBus.getDefault().post("company_video_share", String.valueOf(2));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                binding.llayoutMoment.setOnClickListener(view -> {
                    RxBus.getDefault().post("company_video_share", String.valueOf(1));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                binding.llayoutQzone.setOnClickListener(view -> {
                    RxBus.getDefault().post("company_video_share", String.valueOf(3));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        });
    }

    private String videoTitle = "";

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setImageBackVisibility(boolean isVisibility) {
        binding.imgBack.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    private void listenPlayStateChange() {
        NormetixVideoPlayer.OnPlayStateChangeListener listener = new NormetixVideoPlayer.OnPlayStateChangeListener() {
            @Override
            public void prepared() {
                if (playerStateChangedListener != null) {
                    playerStateChangedListener.readyToPlay();
                }
            }

            @Override
            public void preparing() {

            }

            @Override
            public void pause() {
                if (playerStateChangedListener !=  null) {
                    playerStateChangedListener.pause();
                }
            }

            @Override
            public void playingError() {
                if (playerStateChangedListener != null) {
                    playerStateChangedListener.onPlayingError();
                }
            }

            @Override
            public void playing() {
                // Once playback starts, the class name label and shadow overlay are hidden for
                // good; nothing here shows them again.
                binding.txtClassName.setVisibility(GONE);
                binding.viewShadow.setVisibility(GONE);
                if (playerStateChangedListener != null) {
                    playerStateChangedListener.playing();
                }
            }

            @Override
            public void autoComplete() {
                if (playerStateChangedListener != null) {
                    playerStateChangedListener.autoComplete();
                }
            }

            @Override
            public void controllerVisibilityChanged(int visibility) {
                boolean toolbarIsVisible = binding.flayoutVideo.getVisibility() == View.VISIBLE && visibility == View.VISIBLE;
            }
        };
        binding.videoPlayer.setOnPlayStateChangeListener(listener);
    }

    /**
     * Events are forwarded only while a listener is set; preparing and controller visibility
     * changes are not forwarded.
     */
    public interface PlayerStateChangedListener {
        void readyToPlay();

        void pause();

        void playing();

        void autoComplete();

        void onPlayingError();
    }

    private PlayerStateChangedListener playerStateChangedListener;

    public void setPlayerStateChangedListener(PlayerStateChangedListener listener) {
        this.playerStateChangedListener = listener;
    }

    public interface CourseShareListener {
        void onShare();
    }

    private CourseShareListener courseShareListener;

    public void setOnCourseShareListener(CourseShareListener listener) {
        this.courseShareListener = listener;
    }

    /**
     * Writes a static field, so the value applies to every NormetixVideoPlayer in the process, not
     * only this header's player.
     */
    public void setHasNextVideo(Boolean hasNextVideo) {
        NormetixVideoPlayer.hasNextVideo = hasNextVideo;
    }

    /**
     * Replaces the player with the default class cover; any later playVideo call does not make the
     * player visible again.
     */
    public void yunClassIdIsEmpty() {
        binding.videoPlayer.setVisibility(GONE);
        binding.imageClassDefaultCover.setVisibility(VISIBLE);
    }
}
