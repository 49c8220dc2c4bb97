/*
 * Finds every view of the community post row by id once, then binds one variable, the post item.
 * setVariable stores the item and marks the binding dirty, hasPendingBindings reports that flag,
 * and executeBindings clears it and copies the item's text into five text views. The
 * ViewDataBinding base calls executeBindings from executePendingBindings only while
 * hasPendingBindings is true, so a new item shows only after setVariable and then a
 * pending-bindings pass. The stored item and the dirty flag are the only shared state; every other
 * field is looked up and never set here.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.BR;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;

/**
 * Binding of layout item_community_article: its variable article_item (a post) gives the author's
 * name, the time, the title and the forwarded post's author and title.
 */
public class ItemCommunityArticleBinding extends LayoutBinding {
    /**
     * These fields are resolved once from root. An id missing from the inflated layout leaves its
     * field null, and the five text views written in executeBindings must be present or binding
     * throws NullPointerException.
     */
    public final android.widget.LinearLayout viewCommunityArticleItem;
    public final android.view.View viewLineForFirst;
    public final android.view.View viewLineForSociety;
    public final android.widget.LinearLayout llayoutArticleHeader;
    public final android.widget.TextView txtArticleHeader;
    public final android.widget.RelativeLayout rlayoutUserInfo;
    public final android.widget.ImageView imgUserAvatar;
    public final android.widget.ImageView imgVip;
    public final android.widget.TextView txtUserName;
    public final android.widget.TextView txtPublishTime;
    public final android.widget.RelativeLayout btnDownDeleteMenu;
    public final android.widget.ImageView imgDeleteMenu;
    public final android.widget.LinearLayout llayoutContent;
    public final android.widget.TextView txtTypeLongTag;
    public final android.widget.TextView txtArticleTitle;
    public final android.widget.TextView txtArticleSummary;
    public final android.widget.ImageView imgArticlePicture;
    public final android.widget.RelativeLayout rlayoutVideo;
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final android.widget.ImageView imgPlay;
    public final android.widget.FrameLayout flayoutVideoTitle;
    public final android.widget.TextView txtVideoTitle;
    public final android.widget.LinearLayout llayoutRelevant;
    public final android.widget.ImageView imgRelevantUserAvatar;
    public final android.widget.ImageView imgRelevantVip;
    public final android.widget.TextView txtRelevantUserName;
    public final android.widget.LinearLayout llayoutRelevantContent;
    public final android.widget.TextView txtRelevantArticleTitle;
    public final android.widget.TextView txtRelevantArticleSummary;
    public final android.widget.ImageView imgRelevantArticlePicture;
    public final android.widget.RelativeLayout rlayoutRelevantVideo;
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayerRelevant;
    public final android.widget.ImageView imgPlayRelevant;
    public final android.widget.FrameLayout flayoutRelevantVideoTitle;
    public final android.widget.TextView txtRelevantVideoTitle;
    public final android.widget.RelativeLayout rlayoutInvisibleInfo;
    public final com.normetix.business.community.view.CommunityBottomToolBar bottomToolBar;
    public final android.view.View viewDivForNewsMainPage;

    /**
     * Looks up each view under root in declaration order; a view whose class differs from its
     * field's type throws ClassCastException here rather than later.
     */
    public ItemCommunityArticleBinding(DataBindingComponent component, View root) {
        super(component, root);
        viewCommunityArticleItem = root.findViewById(R.id.view_community_article_item);
        viewLineForFirst = root.findViewById(R.id.view_line_for_first);
        viewLineForSociety = root.findViewById(R.id.view_line_for_society);
        llayoutArticleHeader = root.findViewById(R.id.llayout_article_header);
        txtArticleHeader = root.findViewById(R.id.txt_article_header);
        rlayoutUserInfo = root.findViewById(R.id.rlayout_user_info);
        imgUserAvatar = root.findViewById(R.id.img_user_avatar);
        imgVip = root.findViewById(R.id.img_vip);
        txtUserName = root.findViewById(R.id.txt_user_name);
        txtPublishTime = root.findViewById(R.id.txt_publish_time);
        btnDownDeleteMenu = root.findViewById(R.id.btn_down_delete_menu);
        imgDeleteMenu = root.findViewById(R.id.img_delete_menu);
        llayoutContent = root.findViewById(R.id.llayout_content);
        txtTypeLongTag = root.findViewById(R.id.txt_type_long_tag);
        txtArticleTitle = root.findViewById(R.id.txt_article_title);
        txtArticleSummary = root.findViewById(R.id.txt_article_summary);
        imgArticlePicture = root.findViewById(R.id.img_article_picture);
        rlayoutVideo = root.findViewById(R.id.rlayout_video);
        videoPlayer = root.findViewById(R.id.video_player);
        imgPlay = root.findViewById(R.id.img_play);
        flayoutVideoTitle = root.findViewById(R.id.flayout_video_title);
        txtVideoTitle = root.findViewById(R.id.txt_video_title);
        llayoutRelevant = root.findViewById(R.id.llayout_relevant);
        imgRelevantUserAvatar = root.findViewById(R.id.img_relevant_user_avatar);
        imgRelevantVip = root.findViewById(R.id.img_relevant_vip);
        txtRelevantUserName = root.findViewById(R.id.txt_relevant_user_name);
        llayoutRelevantContent = root.findViewById(R.id.llayout_relevant_content);
        txtRelevantArticleTitle = root.findViewById(R.id.txt_relevant_article_title);
        txtRelevantArticleSummary = root.findViewById(R.id.txt_relevant_article_summary);
        imgRelevantArticlePicture = root.findViewById(R.id.img_relevant_article_picture);
        rlayoutRelevantVideo = root.findViewById(R.id.rlayout_relevant_video);
        videoPlayerRelevant = root.findViewById(R.id.video_player_relevant);
        imgPlayRelevant = root.findViewById(R.id.img_play_relevant);
        flayoutRelevantVideoTitle = root.findViewById(R.id.flayout_relevant_video_title);
        txtRelevantVideoTitle = root.findViewById(R.id.txt_relevant_video_title);
        rlayoutInvisibleInfo = root.findViewById(R.id.rlayout_invisible_info);
        bottomToolBar = root.findViewById(R.id.bottom_tool_bar);
        viewDivForNewsMainPage = root.findViewById(R.id.view_div_for_news_main_page);
    }

    /**
     * The post last passed to setVariable. It is null until then, and it stays null if null is
     * passed, which makes executeBindings skip all views.
     */
    private CommunityArticleRecyclerViewModel articleItem;
    /**
     * Set by setVariable and cleared at the start of executeBindings; it is the only source of
     * hasPendingBindings.
     */
    private boolean dirty;

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any other variable id returns false, so the caller can tell this layout does not declare
        // it, and the stored item is left untouched.
        if (variableId != BR.article_item) {
            return false;
        }
        // A value of another type throws ClassCastException before dirty is set. Storing the value
        // schedules no rebind by itself, so the views change only on the next pending-bindings
        // pass.
        articleItem = (CommunityArticleRecyclerViewModel) value;
        dirty = true;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Replaces the base's constant false, so the ViewDataBinding base will call
        // executeBindings after setVariable.
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the null check, so a null item still counts as bound and is not retried.
        dirty = false;
        if (articleItem == null) {
            // With no item, the views keep whatever text they showed before.
            return;
        }
        txtUserName.setText(articleItem.userName);
        txtPublishTime.setText(articleItem.publishTime);
        txtArticleTitle.setText(articleItem.title);
        // Hides the title when it is null or empty: "" gives GONE, while " " is not empty and
        // stays VISIBLE with blank text.
        txtArticleTitle.setVisibility(articleItem.title == null || articleItem.title.isEmpty() ? View.GONE : View.VISIBLE);
        // Both forwarded fields are written in either branch, so a post without a forwarded post
        // clears the previous item's author and title instead of leaving them; TextView shows null
        // as empty text.
        if (articleItem.relevantArticle != null) {
            txtRelevantUserName.setText(articleItem.relevantArticle.userName);
            txtRelevantArticleTitle.setText(articleItem.relevantArticle.title);
        } else {
            txtRelevantUserName.setText(null);
            txtRelevantArticleTitle.setText(null);
        }
    }
}
