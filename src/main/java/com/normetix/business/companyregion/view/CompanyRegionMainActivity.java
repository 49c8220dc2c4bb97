/*
 * The company region's home (route company_region_main): its tabs (CompanyRegionMainPresenter),
 * each a grid of the subjects recommended for the user's place.
 */
package com.normetix.business.companyregion.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.SimpleKeyValueModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.companyregion.presenter.CompanyRegionMainPresenter;
import com.normetix.business.databinding.ActivityCompanyRegionMainBinding;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.adapter.item.CommonGridItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Opens the region's home and fills its tab pager when the presenter reports tabs through
 * showCompanyTab.
 */
public class CompanyRegionMainActivity extends BaseActivity<ActivityCompanyRegionMainBinding> implements CompanyRegionMainView {
    @Inject
    CompanyRegionMainPresenter presenter;

    @Override
    @InjectComponent("CompanyRegionComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.title_company_region);
        // The presenter field is used here, so this relies on the @InjectComponent step having
        // filled it before the body runs.
        presenter.loadRecommendCompanySubject();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_region_main;
    }

    @Override
    public void showCompanyTab(List<SimpleKeyValueModel> simpleKeyValueModels) {
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Builds one page per tab in list order, so titles line up with pages by index; every page
        // is a recommended-mode fragment with no menus and user id 0, so the tabs differ only in
        // title.
        for (SimpleKeyValueModel tab : simpleKeyValueModels) {
            pages.add(CompanySubjectFragment.newInstance(null, 0, true));
            titles.add(tab.value);
        }
        // The pager gets its adapter before the tab strip binds to it, so the strip has pages and
        // titles to read.
        viewBinding.pagerCompany.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), pages, titles));
        viewBinding.tabCompany.setViewPager(viewBinding.pagerCompany);
    }

    /**
     * The activity draws no grid; each CompanySubjectFragment implements this callback for its own
     * grid.
     */
    @Override
    public void showRecommendSubject(List<CommonGridItem> commonGridItemList) {
    }
}
