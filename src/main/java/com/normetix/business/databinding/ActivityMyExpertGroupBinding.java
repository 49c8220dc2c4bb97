/*
 * Binds the largest page here, 25 views of an expert-group screen found under one root. In
 * declaration order they run from an app bar and profile block (avatar, name, more label,
 * leader-management row), through score, service region, a user-status list, a description with an
 * expand control, an announcement block and a member block with its list, to a toolbar, a custom
 * tab layout and a view pager for hot info. Every lookup runs once at construction into a final
 * field, null where the tree lacks the id.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_my_expert_group.
 */
public class ActivityMyExpertGroupBinding extends LayoutBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.LinearLayout llayoutProfile;
    public final android.widget.ImageView imgAvatar;
    public final android.widget.TextView txtUserName;
    public final android.widget.TextView txtMore;
    public final android.widget.LinearLayout llayoutGroupLeaderManagement;
    /**
     * imageMore and imageManagement are typed as TextView despite their names, so a view of
     * another type under either id throws ClassCastException.
     */
    public final android.widget.TextView imageMore;
    public final android.widget.TextView imageManagement;
    public final android.widget.LinearLayout llayoutAverageScore;
    public final android.widget.TextView txtAverageScore;
    public final android.widget.TextView txtServiceRegion;
    public final androidx.recyclerview.widget.RecyclerView recyclerUserStatus;
    public final android.widget.TextView txtGroupDescription;
    public final android.widget.LinearLayout llayoutExpand;
    public final android.widget.TextView txtExpand;
    /**
     * Here the expand image is an ImageView, unlike the TextView-typed image fields above.
     */
    public final android.widget.ImageView imageExpand;
    public final android.widget.LinearLayout llayoutAnnouncement;
    /**
     * An inner row declared beside the outer announcement row; both are LinearLayouts resolved
     * independently by their own ids.
     */
    public final android.widget.LinearLayout llayoutAnnouncementInner;
    public final android.widget.TextView txtAnnouncement;
    public final android.widget.LinearLayout llayoutMember;
    public final android.widget.LinearLayout llayoutMoreMember;
    public final androidx.recyclerview.widget.RecyclerView recyclerGroupMembers;
    /**
     * Looked up late, after the member list, following declaration order; the order of lookups
     * does not change what each field gets.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Custom ViewPagerTabLayout declared beside pagerHotInfo; nothing in this class links the two.
     */
    public final com.normetix.common.view.ViewPagerTabLayout tabHotInfoSection;
    public final androidx.viewpager.widget.ViewPager pagerHotInfo;

    public ActivityMyExpertGroupBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBar = root.findViewById(R.id.app_bar);
        llayoutProfile = root.findViewById(R.id.llayout_profile);
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtUserName = root.findViewById(R.id.txt_user_name);
        txtMore = root.findViewById(R.id.txt_more);
        llayoutGroupLeaderManagement = root.findViewById(R.id.llayout_group_leader_management);
        imageMore = root.findViewById(R.id.image_more);
        imageManagement = root.findViewById(R.id.image_management);
        llayoutAverageScore = root.findViewById(R.id.llayout_average_score);
        txtAverageScore = root.findViewById(R.id.txt_average_score);
        txtServiceRegion = root.findViewById(R.id.txt_service_region);
        recyclerUserStatus = root.findViewById(R.id.recycler_user_status);
        txtGroupDescription = root.findViewById(R.id.txt_group_description);
        llayoutExpand = root.findViewById(R.id.llayout_expand);
        txtExpand = root.findViewById(R.id.txt_expand);
        imageExpand = root.findViewById(R.id.image_expand);
        llayoutAnnouncement = root.findViewById(R.id.llayout_announcement);
        llayoutAnnouncementInner = root.findViewById(R.id.llayout_announcement_inner);
        txtAnnouncement = root.findViewById(R.id.txt_announcement);
        llayoutMember = root.findViewById(R.id.llayout_member);
        llayoutMoreMember = root.findViewById(R.id.llayout_more_member);
        recyclerGroupMembers = root.findViewById(R.id.recycler_group_members);
        toolbar = root.findViewById(R.id.toolbar);
        tabHotInfoSection = root.findViewById(R.id.tab_hot_info_section);
        pagerHotInfo = root.findViewById(R.id.pager_hot_info);
    }
}
