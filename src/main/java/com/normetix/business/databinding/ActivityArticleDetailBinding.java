/*
 * Binds thirteen views of the article-detail layout: a RecyclerView, a write-comment text, and
 * like, collect, forward and report groups, each a LinearLayout container plus its icon or button
 * and its text. The constructor finds every view by id beneath root once and stores it in a public
 * final field, so a missing id yields a null field.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_article_detail.
 */
public class ActivityArticleDetailBinding extends LayoutBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView txtWriteComment;
    public final android.widget.LinearLayout llayoutLike;
    /**
     * thumbButton is a LikeButton from com.normetix.common.view.likebutton, so the implicit cast
     * requires the view with id thumb_button to be that class or a subclass.
     */
    public final com.normetix.common.view.likebutton.LikeButton thumbButton;
    public final android.widget.TextView txtLikeCount;
    public final android.widget.LinearLayout llayoutCollect;
    public final android.widget.ImageView imgCollect;
    public final android.widget.TextView txtCollect;
    public final android.widget.LinearLayout llayoutForward;
    public final android.widget.ImageView imgForward;
    public final android.widget.TextView txtForwardCount;
    /**
     * The report group has a container and a text, but no icon field.
     */
    public final android.widget.LinearLayout llayoutReport;
    public final android.widget.TextView txtReport;

    public ActivityArticleDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        recyclerView = root.findViewById(R.id.recycler_view);
        txtWriteComment = root.findViewById(R.id.txt_write_comment);
        llayoutLike = root.findViewById(R.id.llayout_like);
        thumbButton = root.findViewById(R.id.thumb_button);
        txtLikeCount = root.findViewById(R.id.txt_like_count);
        llayoutCollect = root.findViewById(R.id.llayout_collect);
        imgCollect = root.findViewById(R.id.img_collect);
        txtCollect = root.findViewById(R.id.txt_collect);
        llayoutForward = root.findViewById(R.id.llayout_forward);
        imgForward = root.findViewById(R.id.img_forward);
        txtForwardCount = root.findViewById(R.id.txt_forward_count);
        llayoutReport = root.findViewById(R.id.llayout_report);
        txtReport = root.findViewById(R.id.txt_report);
    }
}
