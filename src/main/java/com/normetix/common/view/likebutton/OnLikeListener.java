package com.normetix.common.view.likebutton;

/**
 * What a LikeButton tells: a tap (the caller decides), and the state after performAnimation.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);

    void onItemClick();
}
