/*
 * Finds seven views of the comment detail header once by id: avatar, name, time, a follow
 * TextView, content, a nine-grid view and a reply count. No variables are bound.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_comment_detail_header.
 */
public class ViewCommentDetailHeaderBinding extends LayoutBinding {
    public final android.widget.ImageView imageAvatar;
    public final android.widget.TextView txtName;
    public final android.widget.TextView txtTime;
    public final android.widget.TextView btnFollow;
    public final android.widget.TextView txtContent;
    public final com.normetix.common.view.ninegirdview.NormetixNineGridView nineGridView;
    public final android.widget.TextView txtReplyCount;

    public ViewCommentDetailHeaderBinding(DataBindingComponent component, View root) {
        // A layout without one of these ids leaves that field null instead of failing here.
        super(component, root);
        imageAvatar = root.findViewById(R.id.image_avatar);
        txtName = root.findViewById(R.id.txt_name);
        txtTime = root.findViewById(R.id.txt_time);
        btnFollow = root.findViewById(R.id.btn_follow);
        txtContent = root.findViewById(R.id.txt_content);
        nineGridView = root.findViewById(R.id.nine_grid_view);
        txtReplyCount = root.findViewById(R.id.txt_reply_count);
    }
}
