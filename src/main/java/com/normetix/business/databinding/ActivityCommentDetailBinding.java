/*
 * Binds the RecyclerView and write-reply text of the comment-detail layout, both found once by id
 * beneath root. Either stays null if the layout lacks its id.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_comment_detail.
 */
public class ActivityCommentDetailBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView txtWriteReply;

    public ActivityCommentDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
        txtWriteReply = root.findViewById(R.id.txt_write_reply);
    }
}
