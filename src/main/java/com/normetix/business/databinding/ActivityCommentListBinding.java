/*
 * Binds a RecyclerView and a NewsWriteCommentView of the comment-list layout, both found by id
 * under root. The second cast requires view_write_commont_bar to be that custom view class.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_comment_list.
 */
public class ActivityCommentListBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView latestCommentRecycler;
    public final com.normetix.business.news.view.NewsWriteCommentView viewWriteCommontBar;

    public ActivityCommentListBinding(DataBindingComponent component, View root) {
        super(component, root);
        latestCommentRecycler = root.findViewById(R.id.latest_comment_recycler);
        viewWriteCommontBar = root.findViewById(R.id.view_write_commont_bar);
    }
}
