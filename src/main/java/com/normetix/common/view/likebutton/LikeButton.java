/*
 * Shows a like icon chosen by the liked flag, and keeps a tap separate from the state change. The
 * click listener only reports onItemClick. The state changes through setLiked, which only redraws,
 * or through performAnimation, which also bounces and notifies.
 */
package com.normetix.common.view.likebutton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.normetix.common.R;

/**
 * A thumbs-up. A tap is reported as onItemClick; the caller then calls performAnimation, which
 * turns the like on or off with a short bounce and reports liked or unLiked.
 */
public class LikeButton extends AppCompatImageView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
        // A tap alone never changes liked; the listener decides whether to call performAnimation.
        setOnClickListener(v -> {
            if (onLikeListener != null) {
                onLikeListener.onItemClick();
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.onLikeListener = listener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    /**
     * Turns the like over, with the bounce.
     */
    public void performAnimation() {
        // The flag flips before the listener is told, so isLiked() called from liked or unLiked
        // already returns the new state.
        setLiked(!liked);
        AnimatorSet bounce = new AnimatorSet();
        bounce.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1f));
        // Scales from 60% up to full size over 300 ms; the overshoot of 4 carries it past full
        // size before it settles.
        bounce.setInterpolator(new OvershootInterpolator(4f));
        bounce.setDuration(300).start();
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }

    private void showState() {
        setImageResource(liked ? R.drawable.normetix_icon_liked : R.drawable.normetix_icon_unliked);
    }
}
