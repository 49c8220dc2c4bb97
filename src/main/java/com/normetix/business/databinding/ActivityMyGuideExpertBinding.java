/*
 * Binds a guide-expert page: a relative-layout expert list area with a more-member row, title and
 * member list, then a custom tab layout and a hot-info view pager, six views fetched once from the
 * root.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_my_guide_expert.
 */
public class ActivityMyGuideExpertBinding extends LayoutBinding {
    /**
     * A RelativeLayout, so the cast fails if the layout declares another container type under this
     * id.
     */
    public final android.widget.RelativeLayout rlayoutExpertList;
    public final android.widget.LinearLayout llayoutMoreMember;
    public final android.widget.TextView txtTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerGroupMembers;
    public final com.normetix.common.view.ViewPagerTabLayout tabHotInfoSection;
    public final androidx.viewpager.widget.ViewPager pagerHotInfo;

    public ActivityMyGuideExpertBinding(DataBindingComponent component, View root) {
        super(component, root);
        rlayoutExpertList = root.findViewById(R.id.rlayout_expert_list);
        llayoutMoreMember = root.findViewById(R.id.llayout_more_member);
        txtTitle = root.findViewById(R.id.txt_title);
        recyclerGroupMembers = root.findViewById(R.id.recycler_group_members);
        tabHotInfoSection = root.findViewById(R.id.tab_hot_info_section);
        pagerHotInfo = root.findViewById(R.id.pager_hot_info);
    }
}
