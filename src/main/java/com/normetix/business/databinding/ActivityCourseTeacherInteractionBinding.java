/*
 * Holds the controls of the teacher interaction screen. These are the back and camera-switch
 * texts, the finish button, a container for pushed video, the slide image and the slide back and
 * next buttons. All seven are resolved by id under root at construction.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_teacher_interaction.
 */
public class ActivityCourseTeacherInteractionBinding extends LayoutBinding {
    /**
     * Typed as TextView together with btnSwitchCamera, so the views with these ids must be
     * TextViews or subclasses for the constructor's assignments to succeed.
     */
    public final android.widget.TextView imgBackBtn;
    public final android.widget.TextView btnSwitchCamera;
    public final android.widget.Button btnFinish;
    public final android.widget.FrameLayout flayoutPushVideo;
    public final android.widget.ImageView imgPpt;
    public final android.widget.Button btnFilmslideBack;
    public final android.widget.Button btnFilmslideNext;

    public ActivityCourseTeacherInteractionBinding(DataBindingComponent component, View root) {
        super(component, root);
        imgBackBtn = root.findViewById(R.id.img_back_btn);
        btnSwitchCamera = root.findViewById(R.id.btn_switch_camera);
        btnFinish = root.findViewById(R.id.btn_finish);
        flayoutPushVideo = root.findViewById(R.id.flayout_push_video);
        imgPpt = root.findViewById(R.id.img_ppt);
        btnFilmslideBack = root.findViewById(R.id.btn_filmslide_back);
        btnFilmslideNext = root.findViewById(R.id.btn_filmslide_next);
    }
}
