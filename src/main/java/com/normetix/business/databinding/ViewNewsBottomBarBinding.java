/*
 * Caches the views of the news page's bottom bar: a share strip with three share targets, a
 * comment-writing view, a row of praise, comment-list and share controls, and a plain View under
 * view_blur_cover_parent. All fourteen references are looked up once under the given root in the
 * constructor and exposed as final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_news_bottom_bar.
 */
public class ViewNewsBottomBarBinding extends LayoutBinding {
    public final android.view.View viewBlurCoverParent;
    public final android.widget.LinearLayout llayoutShare;
    /**
     * The three share-target fields are TextView, so each of their ids must resolve to a TextView
     * or subclass, or the constructor throws ClassCastException.
     */
    public final android.widget.TextView llayoutWechatShare;
    public final android.widget.TextView llayoutMomentShare;
    public final android.widget.TextView llayoutQqShare;
    public final com.normetix.business.news.view.NewsWriteCommentView viewWriteCommont;
    public final android.widget.LinearLayout llayoutOtherFuntion;
    public final android.widget.RelativeLayout rlayoutPraise;
    public final android.widget.ImageView imgPraise;
    public final android.widget.TextView txtPraise;
    public final android.widget.TextView txtPraiseAnimation;
    public final android.widget.TextView rlayoutCommonList;
    public final android.widget.FrameLayout flayoutShare;
    public final android.widget.TextView imgShare;

    public ViewNewsBottomBarBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewBlurCoverParent = root.findViewById(R.id.view_blur_cover_parent);
        llayoutShare = root.findViewById(R.id.llayout_share);
        llayoutWechatShare = root.findViewById(R.id.llayout_wechat_share);
        llayoutMomentShare = root.findViewById(R.id.llayout_moment_share);
        llayoutQqShare = root.findViewById(R.id.llayout_qq_share);
        // Holds the module's NewsWriteCommentView. Its id is spelled view_write_commont in the
        // layout, and the lookup only works while the layout and this line use the same spelling.
        viewWriteCommont = root.findViewById(R.id.view_write_commont);
        llayoutOtherFuntion = root.findViewById(R.id.llayout_other_funtion);
        rlayoutPraise = root.findViewById(R.id.rlayout_praise);
        imgPraise = root.findViewById(R.id.img_praise);
        txtPraise = root.findViewById(R.id.txt_praise);
        txtPraiseAnimation = root.findViewById(R.id.txt_praise_animation);
        rlayoutCommonList = root.findViewById(R.id.rlayout_common_list);
        flayoutShare = root.findViewById(R.id.flayout_share);
        imgShare = root.findViewById(R.id.img_share);
    }
}
