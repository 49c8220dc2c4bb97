/*
 * Exposes the company tab strip and its ViewPager from the region main layout as two final fields,
 * each found by id under the supplied root. The two views are not linked to each other here.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_company_region_main.
 */
public class ActivityCompanyRegionMainBinding extends LayoutBinding {
    public final com.normetix.common.view.ViewPagerTabLayout tabCompany;
    public final androidx.viewpager.widget.ViewPager pagerCompany;

    public ActivityCompanyRegionMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        tabCompany = root.findViewById(R.id.tab_company);
        pagerCompany = root.findViewById(R.id.pager_company);
    }
}
