/*
 * Gathers twenty views of the company detail screen into final fields, from the app bar and
 * blurred header through the follow button, menu list and toolbar to the tabbed pager. The
 * constructor first passes the component and root to LayoutBinding, then resolves each id under
 * root in declaration order. Each field is assigned exactly once, and the references stay fixed
 * for the life of the binding, so a layout inflated again needs a new binding object.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_company_detail_info.
 */
public class ActivityCompanyDetailInfoBinding extends LayoutBinding {
    public final com.google.android.material.appbar.AppBarLayout appBar;
    public final android.widget.ImageView imgBlur;
    public final android.view.View viewGradient;
    public final android.widget.LinearLayout llayoutCompanyInfoHeader;
    public final android.widget.ImageView imgAvatar;
    public final android.widget.ImageView imgVipMark;
    public final android.widget.TextView txtUserName;
    public final android.widget.TextView txtFansCount;
    public final android.widget.TextView txtCompanyProfile;
    public final android.widget.LinearLayout llayoutFollowButton;
    /**
     * Typed as TextView, so the view with id img_add must be a TextView or a subclass of it.
     * Otherwise the generic findViewById result fails its cast with a ClassCastException when the
     * constructor assigns it.
     */
    public final android.widget.TextView imgAdd;
    public final android.widget.TextView txtFollowStatus;
    public final androidx.recyclerview.widget.RecyclerView recyclerMenu;
    public final android.view.View viewSubjectMenuFooter;
    public final android.view.View viewStatus;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.ImageView imgShareIcon;
    /**
     * The tab layout and pagerHotInfo are kept as separate references, and nothing here connects
     * them, so any linking of tabs to pages is up to the code that uses this binding.
     */
    public final com.normetix.common.view.ViewPagerTabLayout tabHotInfoSection;
    public final androidx.viewpager.widget.ViewPager pagerHotInfo;
    public final android.widget.ImageView imageRefresh;

    /**
     * The lookups run after super, which Java requires to come first. Any id absent from the
     * inflated layout leaves its field null rather than raising an error here.
     */
    public ActivityCompanyDetailInfoBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBar = root.findViewById(R.id.app_bar);
        imgBlur = root.findViewById(R.id.img_blur);
        viewGradient = root.findViewById(R.id.view_gradient);
        llayoutCompanyInfoHeader = root.findViewById(R.id.llayout_company_info_header);
        imgAvatar = root.findViewById(R.id.img_avatar);
        imgVipMark = root.findViewById(R.id.img_vip_mark);
        txtUserName = root.findViewById(R.id.txt_user_name);
        txtFansCount = root.findViewById(R.id.txt_fans_count);
        txtCompanyProfile = root.findViewById(R.id.txt_company_profile);
        llayoutFollowButton = root.findViewById(R.id.llayout_follow_button);
        imgAdd = root.findViewById(R.id.img_add);
        txtFollowStatus = root.findViewById(R.id.txt_follow_status);
        recyclerMenu = root.findViewById(R.id.recycler_menu);
        viewSubjectMenuFooter = root.findViewById(R.id.view_subject_menu_footer);
        viewStatus = root.findViewById(R.id.view_status);
        toolbar = root.findViewById(R.id.toolbar);
        imgShareIcon = root.findViewById(R.id.img_share_icon);
        tabHotInfoSection = root.findViewById(R.id.tab_hot_info_section);
        pagerHotInfo = root.findViewById(R.id.pager_hot_info);
        imageRefresh = root.findViewById(R.id.image_refresh);
    }
}
