/*
 * Finds the eighteen views of the community user header by id when constructed. They are an avatar
 * and VIP image, name and expert title, a follow TextView, three counters for fans, follows and
 * posts each inside its own LinearLayout, a column block with name and description, and an expert
 * profile block with introduction, majors and group. No variable is bound, so this class only
 * resolves and holds the views.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout view_community_user_header.
 */
public class ViewCommunityUserHeaderBinding extends LayoutBinding {
    public final android.widget.ImageView imgAvatar;
    public final android.widget.ImageView imgVip;
    public final android.widget.TextView txtName;
    public final android.widget.TextView txtExpertTitle;
    public final android.widget.TextView btnFollow;
    /**
     * Each counter has both a container field and a text field, so the container and the count
     * text are reachable separately.
     */
    public final android.widget.LinearLayout llayoutFans;
    public final android.widget.TextView txtFansCount;
    public final android.widget.LinearLayout llayoutFollows;
    public final android.widget.TextView txtFollowsCount;
    public final android.widget.LinearLayout llayoutPosts;
    public final android.widget.TextView txtPostCount;
    public final android.widget.LinearLayout llayoutColumn;
    public final android.widget.TextView txtColumnName;
    public final android.widget.TextView txtColumnDesc;
    public final android.widget.LinearLayout llayoutExpertProfile;
    public final android.widget.TextView txtExpertIntroduce;
    public final android.widget.TextView txtExpertMajors;
    public final android.widget.TextView txtExpertGroup;

    public ViewCommunityUserHeaderBinding(DataBindingComponent component, View root) {
        // Lookups follow field order. A view of the wrong class for its field throws
        // ClassCastException, and a missing id leaves the field null.
        super(component, root);
        imgAvatar = root.findViewById(R.id.img_avatar);
        imgVip = root.findViewById(R.id.img_vip);
        txtName = root.findViewById(R.id.txt_name);
        txtExpertTitle = root.findViewById(R.id.txt_expert_title);
        btnFollow = root.findViewById(R.id.btn_follow);
        llayoutFans = root.findViewById(R.id.llayout_fans);
        txtFansCount = root.findViewById(R.id.txt_fans_count);
        llayoutFollows = root.findViewById(R.id.llayout_follows);
        txtFollowsCount = root.findViewById(R.id.txt_follows_count);
        llayoutPosts = root.findViewById(R.id.llayout_posts);
        txtPostCount = root.findViewById(R.id.txt_post_count);
        llayoutColumn = root.findViewById(R.id.llayout_column);
        txtColumnName = root.findViewById(R.id.txt_column_name);
        txtColumnDesc = root.findViewById(R.id.txt_column_desc);
        llayoutExpertProfile = root.findViewById(R.id.llayout_expert_profile);
        txtExpertIntroduce = root.findViewById(R.id.txt_expert_introduce);
        txtExpertMajors = root.findViewById(R.id.txt_expert_majors);
        txtExpertGroup = root.findViewById(R.id.txt_expert_group);
    }
}
