/*
 * Finds the sixteen views of the course detail bottom bar by id. They are a cover view, a comment
 * input block with an EditText, five emoji images and a publish text, and a normal block with
 * write-comment, comment, favorite and share entries. The binding rebinds nothing; it only holds
 * these references for the life of the object.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_course_detail_bottom.
 */
public class ViewCourseDetailBottomBinding extends LayoutBinding {
    public final android.view.View viewBlurCoverParent;
    public final android.widget.LinearLayout llayoutCommentInput;
    public final android.widget.EditText edtCommontContent;
    public final android.widget.ImageView imageEmojiSmile;
    public final android.widget.ImageView imageEmojiGood;
    public final android.widget.ImageView imageEmojiFighting;
    public final android.widget.ImageView imageEmojiRich;
    public final android.widget.ImageView imageEmojiLove;
    public final android.widget.TextView txtPublish;
    public final android.widget.LinearLayout llayoutNormalComment;
    /**
     * Despite their llayout prefix, llayoutWriteComment, llayoutComment and llayoutShare are
     * TextViews, so only TextView methods are reachable on them without a cast.
     */
    public final android.widget.TextView llayoutWriteComment;
    public final android.widget.TextView llayoutComment;
    public final android.widget.LinearLayout llayoutFavorite;
    public final android.widget.ImageView imageCollection;
    public final android.widget.TextView txtCollection;
    public final android.widget.TextView llayoutShare;

    public ViewCourseDetailBottomBinding(DataBindingComponent component, View root) {
        // Every lookup is by id under root, so edt_commont_content must stay spelled as in the
        // layout. Renaming the field alone changes nothing at runtime.
        super(component, root);
        viewBlurCoverParent = root.findViewById(R.id.view_blur_cover_parent);
        llayoutCommentInput = root.findViewById(R.id.llayout_comment_input);
        edtCommontContent = root.findViewById(R.id.edt_commont_content);
        imageEmojiSmile = root.findViewById(R.id.image_emoji_smile);
        imageEmojiGood = root.findViewById(R.id.image_emoji_good);
        imageEmojiFighting = root.findViewById(R.id.image_emoji_fighting);
        imageEmojiRich = root.findViewById(R.id.image_emoji_rich);
        imageEmojiLove = root.findViewById(R.id.image_emoji_love);
        txtPublish = root.findViewById(R.id.txt_publish);
        llayoutNormalComment = root.findViewById(R.id.llayout_normal_comment);
        llayoutWriteComment = root.findViewById(R.id.llayout_write_comment);
        llayoutComment = root.findViewById(R.id.llayout_comment);
        llayoutFavorite = root.findViewById(R.id.llayout_favorite);
        imageCollection = root.findViewById(R.id.image_collection);
        txtCollection = root.findViewById(R.id.txt_collection);
        llayoutShare = root.findViewById(R.id.llayout_share);
    }
}
