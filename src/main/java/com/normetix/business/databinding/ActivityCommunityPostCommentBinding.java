/*
 * Holds direct references to six views of the post-comment screen: the rich-text editor, the reply
 * image area with its two images, the floating action button and the extended toolbar. All six are
 * looked up by id under the given root once, so callers can reach them without searching again.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_community_post_comment.
 */
public class ActivityCommunityPostCommentBinding extends LayoutBinding {
    public final com.normetix.common.view.xrichtext.RichTextEditor edtPostContent;
    public final android.widget.RelativeLayout rlayoutReplyImage;
    public final android.widget.ImageView imageReply;
    public final android.widget.ImageView imageDelete;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;
    public final com.normetix.business.community.view.PostExtendToolBar viewExtendToolbar;

    /**
     * Each findViewById call searches the view tree under root and returns null when no view
     * carries that id. A field whose id is missing from the layout is therefore left null, and the
     * constructor does not fail.
     */
    public ActivityCommunityPostCommentBinding(DataBindingComponent component, View root) {
        super(component, root);
        edtPostContent = root.findViewById(R.id.edt_post_content);
        rlayoutReplyImage = root.findViewById(R.id.rlayout_reply_image);
        imageReply = root.findViewById(R.id.image_reply);
        imageDelete = root.findViewById(R.id.image_delete);
        fab = root.findViewById(R.id.fab);
        viewExtendToolbar = root.findViewById(R.id.view_extend_toolbar);
    }
}
