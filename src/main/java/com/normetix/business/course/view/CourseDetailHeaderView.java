/*
 * The media header of the older course page: the online-course header with a cover picture and
 * a listener told when a video is ready (the paid preview counts from then) and when it pauses.
 */
package com.normetix.business.course.view;

import android.content.Context;

import com.normetix.business.course.view.foronline.NgCourseDetailHeaderView;

public class CourseDetailHeaderView extends NgCourseDetailHeaderView {
    public interface PlayerStateChangedListener {
        void readyToPlay();

        void pause();
    }

    public CourseDetailHeaderView(Context context) {
        super(context);
    }

    public void setBackgroundImage(String image) {
        setBackgroundImage(image, "course");
    }

    public void setPlayerStateChangedListener(PlayerStateChangedListener listener) {
        super.setPlayerStateChangedListener(new NgCourseDetailHeaderView.PlayerStateChangedListener() {
            @Override
            public void readyToPlay() {
                listener.readyToPlay();
            }

            @Override
            public void pause() {
                listener.pause();
            }

            @Override
            public void playing() {
            }

            @Override
            public void autoComplete() {
            }

            @Override
            public void onPlayingError() {
            }
        });
    }
}
