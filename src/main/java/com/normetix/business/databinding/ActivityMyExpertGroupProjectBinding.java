/*
 * Binds a project view of an expert group: a group row with avatar, name, location and average
 * score, a more-service-object row with its list, and a custom tab layout over a hot-info view
 * pager. The nine views are fetched once from the root into final fields.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_my_expert_group_project.
 */
public class ActivityMyExpertGroupProjectBinding extends LayoutBinding {
    public final android.widget.LinearLayout llayoutMyExpertGroup;
    /**
     * Named imageAvatar here, while the expert-group binding names its avatar imgAvatar; both are
     * ImageViews.
     */
    public final android.widget.ImageView imageAvatar;
    public final android.widget.TextView txtExpertGroupName;
    public final android.widget.TextView txtExpertGroupLocation;
    public final android.widget.TextView txtAverageScore;
    public final android.widget.LinearLayout llayoutMoreServiceObject;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewServiceObject;
    /**
     * The tab layout and pager share names and types with the other expert-group bindings, yet
     * each binding resolves its own from its own root.
     */
    public final com.normetix.common.view.ViewPagerTabLayout tabHotInfoSection;
    public final androidx.viewpager.widget.ViewPager pagerHotInfo;

    public ActivityMyExpertGroupProjectBinding(DataBindingComponent component, View root) {
        super(component, root);
        llayoutMyExpertGroup = root.findViewById(R.id.llayout_my_expert_group);
        imageAvatar = root.findViewById(R.id.image_avatar);
        txtExpertGroupName = root.findViewById(R.id.txt_expert_group_name);
        txtExpertGroupLocation = root.findViewById(R.id.txt_expert_group_location);
        txtAverageScore = root.findViewById(R.id.txt_average_score);
        llayoutMoreServiceObject = root.findViewById(R.id.llayout_more_service_object);
        recyclerViewServiceObject = root.findViewById(R.id.recycler_view_service_object);
        tabHotInfoSection = root.findViewById(R.id.tab_hot_info_section);
        pagerHotInfo = root.findViewById(R.id.pager_hot_info);
    }
}
