/*
 * Holds the seventeen views of the article detail header, found by id once when the binding is
 * created. They cover an author line with a follow button, title and content, a nine-grid view and
 * an audio player, a block for a forwarded article, a topic block and a comment total. The class
 * binds no variable, so executeBindings does nothing and the fields are only references.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_article_detail_header.
 */
public class ViewArticleDetailHeaderBinding extends LayoutBinding {
    public final android.widget.ImageView imageAvatar;
    public final android.widget.ImageView imageVip;
    public final android.widget.TextView txtUserName;
    public final android.widget.TextView txtPublishTime;
    /**
     * btnFollow is declared as a TextView, so the view with that id in the layout must be a
     * TextView or a subclass.
     */
    public final android.widget.TextView btnFollow;
    public final android.widget.TextView txtTitle;
    public final android.widget.TextView txtContent;
    public final com.normetix.common.view.ninegirdview.NormetixNineGridView nineGridView;
    public final com.normetix.business.community.view.forngonline.ArticleAudioPlayerView audioPlayer;
    public final android.widget.LinearLayout llayoutRelevant;
    public final android.widget.TextView txtRelevantUserName;
    public final android.widget.TextView txtRelevantContent;
    public final android.widget.LinearLayout llayoutTopic;
    public final android.widget.ImageView imageTopic;
    public final android.widget.TextView txtTopicName;
    public final android.widget.TextView txtTopicSubscribe;
    public final android.widget.TextView txtCommentTotal;

    public ViewArticleDetailHeaderBinding(DataBindingComponent component, View root) {
        // The super call passes root to the ViewDataBinding base before any lookup. The lookups
        // then run in declaration order, and the first type mismatch throws and stops the
        // constructor.
        super(component, root);
        imageAvatar = root.findViewById(R.id.image_avatar);
        imageVip = root.findViewById(R.id.image_vip);
        txtUserName = root.findViewById(R.id.txt_user_name);
        txtPublishTime = root.findViewById(R.id.txt_publish_time);
        btnFollow = root.findViewById(R.id.btn_follow);
        txtTitle = root.findViewById(R.id.txt_title);
        txtContent = root.findViewById(R.id.txt_content);
        nineGridView = root.findViewById(R.id.nine_grid_view);
        audioPlayer = root.findViewById(R.id.audio_player);
        llayoutRelevant = root.findViewById(R.id.llayout_relevant);
        txtRelevantUserName = root.findViewById(R.id.txt_relevant_user_name);
        txtRelevantContent = root.findViewById(R.id.txt_relevant_content);
        llayoutTopic = root.findViewById(R.id.llayout_topic);
        imageTopic = root.findViewById(R.id.image_topic);
        txtTopicName = root.findViewById(R.id.txt_topic_name);
        txtTopicSubscribe = root.findViewById(R.id.txt_topic_subscribe);
        txtCommentTotal = root.findViewById(R.id.txt_comment_total);
    }
}
