/*
 * Binds the topic detail screen's collapsing header: the app bar, the topic icon, name, heat and
 * subscriber count, the subscribe control and the detail text. It also binds the tab strip with
 * its pager and the toolbar with its avatar, name and post button. The constructor passes the
 * component and root to LayoutBinding, then resolves all seventeen ids under root once. The fields
 * keep those references fixed, so header and toolbar states can be toggled on the same view
 * objects.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_farm_example_topic_detail.
 */
public class ActivityFarmExampleTopicDetailBinding extends LayoutBinding {
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.RelativeLayout rlayoutHeader;
    public final android.widget.ImageView imgTopicIcon;
    public final android.widget.TextView txtTopicName;
    public final android.widget.TextView txtHeat;
    public final android.widget.TextView txtSubscribeCount;
    /**
     * Typed as TextView, so the element with id btn_subscribe must be a TextView or a subclass, or
     * the constructor's assignment throws a ClassCastException.
     */
    public final android.widget.TextView btnSubscribe;
    public final android.widget.FrameLayout flayoutTopicDetail;
    public final android.widget.TextView txtTopicDetail;
    /**
     * The tabSection strip and pagerInfo are stored separately, and this class does not attach the
     * strip to the pager.
     */
    public final com.normetix.common.view.ViewPagerTabStrip tabSection;
    public final androidx.viewpager.widget.ViewPager pagerInfo;
    public final android.view.View viewStatus;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.LinearLayout llayoutToolbarName;
    public final android.widget.ImageView toolbarAvatar;
    public final android.widget.TextView toolbarName;
    public final android.widget.ImageView btnPost;

    /**
     * Each findViewById walks the tree under root, and every field is filled only once here. A
     * null from an absent id therefore stays in the field for the life of the binding.
     */
    public ActivityFarmExampleTopicDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBarLayout = root.findViewById(R.id.app_bar_layout);
        rlayoutHeader = root.findViewById(R.id.rlayout_header);
        imgTopicIcon = root.findViewById(R.id.img_topic_icon);
        txtTopicName = root.findViewById(R.id.txt_topic_name);
        txtHeat = root.findViewById(R.id.txt_heat);
        txtSubscribeCount = root.findViewById(R.id.txt_subscribe_count);
        btnSubscribe = root.findViewById(R.id.btn_subscribe);
        flayoutTopicDetail = root.findViewById(R.id.flayout_topic_detail);
        txtTopicDetail = root.findViewById(R.id.txt_topic_detail);
        tabSection = root.findViewById(R.id.tab_section);
        pagerInfo = root.findViewById(R.id.pager_info);
        viewStatus = root.findViewById(R.id.view_status);
        toolbar = root.findViewById(R.id.toolbar);
        llayoutToolbarName = root.findViewById(R.id.llayout_toolbar_name);
        toolbarAvatar = root.findViewById(R.id.toolbar_avatar);
        toolbarName = root.findViewById(R.id.toolbar_name);
        btnPost = root.findViewById(R.id.btn_post);
    }
}
