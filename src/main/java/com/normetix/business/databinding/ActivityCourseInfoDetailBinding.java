/*
 * Binds the course info detail screen: a header container, a MagicIndicator tab bar, a ViewPager,
 * share and favorite rows with the favorite icon and label, and an operation button. Each view is
 * found by id under root once.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_course_info_detail.
 */
public class ActivityCourseInfoDetailBinding extends LayoutBinding {
    public final android.widget.FrameLayout flayoutHeaderView;
    /**
     * The indicator and viewPager are stored independently. Nothing in this class attaches one to
     * the other, so that wiring is left to the caller.
     */
    public final net.lucode.hackware.magicindicator.MagicIndicator courseTabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final android.widget.LinearLayout llayoutShare;
    public final android.widget.LinearLayout llayoutFavorite;
    public final android.widget.ImageView imgFavorite;
    public final android.widget.TextView txtFavorite;
    public final android.widget.Button btnCourseOperation;

    public ActivityCourseInfoDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        flayoutHeaderView = root.findViewById(R.id.flayout_header_view);
        courseTabLayout = root.findViewById(R.id.course_tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        llayoutShare = root.findViewById(R.id.llayout_share);
        llayoutFavorite = root.findViewById(R.id.llayout_favorite);
        imgFavorite = root.findViewById(R.id.img_favorite);
        txtFavorite = root.findViewById(R.id.txt_favorite);
        btnCourseOperation = root.findViewById(R.id.btn_course_operation);
    }
}
