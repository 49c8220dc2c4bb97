/*
 * Captures the header and posts containers of the user detail screen as two final FrameLayout
 * fields. Both are resolved by id under the given root once, at construction.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_community_user_detail.
 */
public class ActivityCommunityUserDetailBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutHeader;
    public final android.widget.FrameLayout flayoutPosts;

    public ActivityCommunityUserDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutHeader = root.findViewById(R.id.flayout_header);
        flayoutPosts = root.findViewById(R.id.flayout_posts);
    }
}
