/*
 * Resolves the five views of fragment_short_video_and_course from the given root: a swipe-refresh
 * container, a RecyclerView, a card view, a NormetixVideoPlayer and an image. The lookups happen
 * once in the constructor. The generic findViewById casts each result to its field type, so a view
 * of another class under one of these ids throws ClassCastException.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout fragment_short_video_and_course.
 */
public class FragmentShortVideoAndCourseBinding extends LayoutBinding {
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.cardview.widget.CardView cardView;
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final android.widget.ImageView image;

    public FragmentShortVideoAndCourseBinding(DataBindingComponent component, View root) {
        super(component, root);
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        cardView = root.findViewById(R.id.card_view);
        videoPlayer = root.findViewById(R.id.video_player);
        image = root.findViewById(R.id.image);
    }
}
