/*
 * Binds the transaction layout's close image, a ViewPagerTabLayout tab strip, a divider and a
 * ViewPager. The tab strip and the pager are only located here, and this binding does not link
 * them to each other.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_transaction.
 */
public class ActivityTransactionBinding extends LayoutBinding {
    public final android.widget.ImageView imageClose;
    public final com.normetix.common.view.ViewPagerTabLayout tab;
    public final android.view.View viewDivider;
    public final androidx.viewpager.widget.ViewPager viewPager;

    public ActivityTransactionBinding(DataBindingComponent component, View root) {
        super(component, root);
        imageClose = root.findViewById(R.id.image_close);
        tab = root.findViewById(R.id.tab);
        viewDivider = root.findViewById(R.id.view_divider);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
