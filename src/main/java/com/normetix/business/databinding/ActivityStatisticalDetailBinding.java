/*
 * Binds twenty-five views of the statistical detail layout: a toolbar with a title and its own
 * SegmentedControlView, a location header with a change-location control and a
 * NormetixDropDownMenu, a rate selector, a CircleProgressBar with progress and count labels, a
 * level card, a three-value header with a sort icon, the data RecyclerView and an orientation
 * image. Every field is resolved once under root in the constructor.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_statistical_detail.
 */
public class ActivityStatisticalDetailBinding extends LayoutBinding {
    /**
     * This is the androidx.appcompat Toolbar, so the layout must declare that class or a subclass
     * at this id, not the platform android.widget.Toolbar, or the cast fails.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView txtPageTitle;
    /**
     * Two SegmentedControlView fields carry level ids, scv_level_toolbar here and scv_level inside
     * the card; they are separate views, and nothing in this binding keeps their selections in
     * step.
     */
    public final com.dld.view.SegmentedControlView scvLevelToolbar;
    public final android.widget.LinearLayout headLayout;
    public final android.widget.TextView txtLocation;
    public final android.widget.LinearLayout llayoutChangeLocation;
    public final android.widget.TextView txtChangeLocation;
    public final com.normetix.common.view.dropdownmenu.NormetixDropDownMenu dropDownMenu;
    public final com.dld.view.SegmentedControlView scvRate;
    public final com.dinuscxj.progressbar.CircleProgressBar circleProgressBar;
    public final android.widget.TextView txtProgress;
    public final android.widget.TextView txtNormalRate;
    public final android.widget.TextView txtTrainMissionCount;
    public final android.widget.TextView txtGuideMissionCount;
    public final android.widget.TextView txtTrainStatus;
    public final android.widget.TextView txtMemberCount;
    public final androidx.cardview.widget.CardView cardViewLevel;
    public final com.dld.view.SegmentedControlView scvLevel;
    /**
     * txt_header_value1 to 3 and recycler_view_data are the same ids that
     * ActivityStatisticalDetailLandscapeBinding looks up, but each binding holds its own fields,
     * so code that fills them must address each class.
     */
    public final android.widget.TextView txtHeaderValue1;
    public final android.widget.TextView txtHeaderValue2;
    public final android.widget.RelativeLayout rlayoutEvaluateRate;
    public final android.widget.TextView txtHeaderValue3;
    public final android.widget.ImageView imageSort;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewData;
    public final android.widget.ImageView imageChangeOrientation;

    /**
     * The compiler requires each final field to be assigned exactly once here, so a new field
     * needs its lookup added to this constructor.
     */
    public ActivityStatisticalDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        txtPageTitle = root.findViewById(R.id.txt_page_title);
        scvLevelToolbar = root.findViewById(R.id.scv_level_toolbar);
        headLayout = root.findViewById(R.id.head_layout);
        txtLocation = root.findViewById(R.id.txt_location);
        llayoutChangeLocation = root.findViewById(R.id.llayout_change_location);
        txtChangeLocation = root.findViewById(R.id.txt_change_location);
        dropDownMenu = root.findViewById(R.id.drop_down_menu);
        scvRate = root.findViewById(R.id.scv_rate);
        circleProgressBar = root.findViewById(R.id.circle_progress_bar);
        txtProgress = root.findViewById(R.id.txt_progress);
        txtNormalRate = root.findViewById(R.id.txt_normal_rate);
        txtTrainMissionCount = root.findViewById(R.id.txt_train_mission_count);
        txtGuideMissionCount = root.findViewById(R.id.txt_guide_mission_count);
        txtTrainStatus = root.findViewById(R.id.txt_train_status);
        txtMemberCount = root.findViewById(R.id.txt_member_count);
        cardViewLevel = root.findViewById(R.id.card_view_level);
        scvLevel = root.findViewById(R.id.scv_level);
        txtHeaderValue1 = root.findViewById(R.id.txt_header_value1);
        txtHeaderValue2 = root.findViewById(R.id.txt_header_value2);
        rlayoutEvaluateRate = root.findViewById(R.id.rlayout_evaluate_rate);
        txtHeaderValue3 = root.findViewById(R.id.txt_header_value3);
        imageSort = root.findViewById(R.id.image_sort);
        recyclerViewData = root.findViewById(R.id.recycler_view_data);
        imageChangeOrientation = root.findViewById(R.id.image_change_orientation);
    }
}
