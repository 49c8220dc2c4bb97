/*
 * 意见反馈 (route user_feed_back_audio): the feedback itself, written (with pictures) or spoken
 * (clips recorded while the button is held). The contact details follow on
 * UserFeedbackInfoActivity, which uploads and submits: type "AUDIO" when there are clips, else
 * "TEXT".
 */
package com.normetix.business.user.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUserFeedbackAudioBinding;
import com.normetix.business.user.model.UserVoiceRecordViewModel;
import com.normetix.business.user.view.adapter.UserVoiceRecordAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.FileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

/**
 * Collects the feedback itself, as text, up to 9 pictures and recorded voice clips, then hands
 * everything to UserFeedbackInfoActivity; it closes when "user_save_feedback_success" arrives over
 * RxBus.
 */
public class UserFeedbackAudioActivity extends BaseActivity<ActivityUserFeedbackAudioBinding> {
    /**
     * Its data is the list of finished clips; next() reads their paths from it.
     */
    private final UserVoiceRecordAdapter voiceAdapter = new UserVoiceRecordAdapter();
    /**
     * Replaced as a whole on every pick, so it always holds the latest selection.
     */
    private final ArrayList<PostArticleSelectImageModel> pictures = new ArrayList<>();
    /**
     * Non-null only while a clip is being recorded; startRecording's failure path and
     * stopRecording both set it back to null.
     */
    private MediaRecorder recorder;
    /**
     * File of the clip under way; stopRecording reads its path into the new clip.
     */
    private File recording;
    /**
     * Elapsed-realtime clock value at the moment recording actually started.
     */
    private long recordStart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback_audio;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.label_user_feedback));
        viewBinding.recyclerVoice.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerVoice.setAdapter(voiceAdapter);
        viewBinding.txtAddPicture.setOnClickListener(v -> pickPictures());
        // Pressing starts a clip only if RECORD_AUDIO is already granted; otherwise the permission
        // is requested, the grant itself starts nothing, and the user presses again. Returning
        // true consumes every event, so the matching UP or CANCEL reaches this listener.
        viewBinding.txtRecord.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                RxPermissions permissions = new RxPermissions(this);
                if (permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    startRecording();
                } else {
                    permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
                    });
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // CANCEL is handled like UP, so a gesture taken over by a parent still ends the
                // clip.
                stopRecording();
            }
            return true;
        });
        viewBinding.btnNext.setOnClickListener(v -> next());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // A clip still under way when the page closes is stopped, which releases the recorder.
        stopRecording();
    }

    private void pickPictures() {
        // Multiple choice of up to 9 images in a 3-column grid, with the camera offered.
        Album.image(this).multipleChoice().selectCount(9).columnCount(3).camera(true)
                .onResult(files -> {
                    pictures.clear();
                    for (AlbumFile file : files) {
                        PostArticleSelectImageModel picture = new PostArticleSelectImageModel();
                        picture.imagePath = file.getPath();
                        // index is the picture's position in the new list: 0, 1, 2 and so on.
                        picture.index = pictures.size();
                        pictures.add(picture);
                    }
                    viewBinding.txtPictureCount.setText(getString(R.string.label_picture_count, pictures.size()));
                }).start();
    }

    private void startRecording() {
        // Each clip gets its own file in the disk cache, named by the current time in
        // milliseconds.
        recording = new File(FileUtil.getDiskCacheDir(this), "feedback_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recording.getPath());
        try {
            recorder.prepare();
            recorder.start();
            // The start time is set only once start() has succeeded, so a failed start leaves no
            // duration to measure.
            recordStart = SystemClock.elapsedRealtime();
            viewBinding.txtRecord.setText(R.string.label_release_to_end);
        } catch (IOException | RuntimeException e) {
            Timber.e(e);
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Ends the clip under way; one shorter than a second is dropped.
     */
    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Whole seconds, truncated: 1.9 s gives 1 and is kept, 0.8 s gives 0 and is dropped.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example on a very
            // quick tap; seconds is then forced to 0 so the clip is dropped.
            recorder.stop();
        } catch (RuntimeException e) {
            seconds = 0;
        }
        recorder.release();
        recorder = null;
        viewBinding.txtRecord.setText(R.string.label_hold_to_record);
        if (seconds < 1) {
            showToast(getString(R.string.toast_record_too_short));
            return;
        }
        UserVoiceRecordViewModel clip = new UserVoiceRecordViewModel();
        clip.recordDuration = seconds;
        clip.voicePath = recording.getPath();
        voiceAdapter.addData(Collections.singletonList(clip));
    }

    private void next() {
        String text = viewBinding.edtFeedbackText.getText().toString().trim();
        // Either text or at least one clip is needed; pictures alone are refused.
        if (TextUtils.isEmpty(text) && voiceAdapter.getData().isEmpty()) {
            showToast(getString(R.string.toast_feedback_empty));
            return;
        }
        ArrayList<String> clips = new ArrayList<>();
        for (UserVoiceRecordViewModel clip : voiceAdapter.getData()) {
            clips.add(clip.voicePath);
        }
        Intent intent = new Intent(this, UserFeedbackInfoActivity.class);
        // "AUDIO" whenever at least one clip exists, even if text was written too.
        intent.putExtra("extra_type", clips.isEmpty() ? "TEXT" : "AUDIO");
        intent.putExtra("extra_comment_info", text);
        intent.putExtra("extra_url", pictures);
        intent.putExtra("extra_data", clips);
        startActivity(intent);
    }

    /**
     * The feedback went in: this page is done as well.
     */
    @Subscribe(tags = {@Tag("user_save_feedback_success")}, thread = EventThread.MAIN_THREAD)
    public void feedbackSaved(String message) {
        // Posted once the info page has saved the feedback, so this earlier step closes as well.
        viewFinish();
    }
}
