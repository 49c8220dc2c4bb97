/*
 * Holds the nine views of the company video detail header, looked up once by id. They are the
 * title, date and hit count texts, a share row with three further linear layouts, a comment count
 * and an empty-state layout. Nothing is bound by this class.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_company_video_detail_header.
 */
public class ViewCompanyVideoDetailHeaderBinding extends LayoutBinding {
    public final android.widget.TextView txtVideoTitle;
    public final android.widget.TextView txtDate;
    public final android.widget.TextView txtHit;
    public final android.widget.LinearLayout llayoutShare;
    public final android.widget.LinearLayout llayoutWechat;
    public final android.widget.LinearLayout llayoutWechatMoment;
    public final android.widget.LinearLayout llayoutQq;
    public final android.widget.TextView txtCommentCount;
    public final android.widget.LinearLayout llayoutEmptyView;

    public ViewCompanyVideoDetailHeaderBinding(DataBindingComponent component, View root) {
        // All nine lookups search the whole tree under root, so nesting in the layout does not
        // affect which field gets which view; only the id does.
        super(component, root);
        txtVideoTitle = root.findViewById(R.id.txt_video_title);
        txtDate = root.findViewById(R.id.txt_date);
        txtHit = root.findViewById(R.id.txt_hit);
        llayoutShare = root.findViewById(R.id.llayout_share);
        llayoutWechat = root.findViewById(R.id.llayout_wechat);
        llayoutWechatMoment = root.findViewById(R.id.llayout_wechat_moment);
        llayoutQq = root.findViewById(R.id.llayout_qq);
        txtCommentCount = root.findViewById(R.id.txt_comment_count);
        llayoutEmptyView = root.findViewById(R.id.llayout_empty_view);
    }
}
