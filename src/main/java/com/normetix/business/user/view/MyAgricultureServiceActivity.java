/*
 * Builds a tabbed screen of article-list fragments, with a floating button for adding an entry to
 * whichever extra tab is showing. Opening the screen sets the title and fills the ViewPager once.
 * It then builds a tab strip with an underline indicator and binds it to the pager. The pager's
 * page listener and the button share the currentIndex field: page changes set it and toggle the
 * button, and the click handler reads it to choose the route parameter. The answer tab is always
 * present, and two more tabs appear only for users whose expert ID is positive.
 */
package com.normetix.business.user.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.view.CommunityArticleListFragment;
import com.normetix.business.databinding.ActivityMyAgricultureServiceBinding;
import com.normetix.common.scrollableLayoutFragment.ScrollableFragmentPageAdapter;
import com.normetix.common.utils.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyAgricultureServiceActivity extends BaseActivity<ActivityMyAgricultureServiceBinding>
{
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Stays -1 until a page other than the first is selected; after that it keeps the last
     * non-zero position, because returning to page 0 hides the button but does not reset this
     * value.
     */
    private int currentIndex = -1;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState)
    {
        setTitle(getResources().getString(R.string.title_my_agriculture_extension));
        initScrollViewPage();

        // The click passes through postServiceLog, which is annotated for a login check, so the
        // route is only opened under that check's conditions.
        viewBinding.fab.setOnClickListener(view -> {
            postServiceLog();
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_my_agriculture_service;
    }

    @CheckLogin
    private void postServiceLog()
    {
        // The initial -1 and page 0 both stop here, so a click before any extra tab was chosen
        // does nothing.
        if (currentIndex < 1)
        {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // 1-农情，2-服务日志
        params.put("extra_type", (currentIndex == 1 ? 1 : 2));
        LPRouter.go(this, "agricultural_condition_add", params);
    }

    private void initScrollViewPage()
    {
        // An adapter that already holds pages means the pager was set up before, so the tabs and
        // fragments are not built a second time.
        if (viewBinding.viewPager.getAdapter() != null && viewBinding.viewPager.getAdapter().getCount() > 0)
        {
            return;
        }

        List<ScrollableFragmentPageAdapter.Item> items = items(this);
        ScrollableFragmentPageAdapter pageAdapter = new ScrollableFragmentPageAdapter(getSupportFragmentManager(), items);
        viewBinding.viewPager.setAdapter(pageAdapter);

        // Titles are copied in the same order as the adapter items, so tab i always selects page
        // i.
        String[] tabTitleArray = new String[items.size()];
        for (int i = 0; i < items.size(); i++)
        {
            tabTitleArray[i] = items.get(i).getName();
        }
        configTabLayout(tabTitleArray);
    }

    private List<ScrollableFragmentPageAdapter.Item> items(Context context)
    {
        List<ScrollableFragmentPageAdapter.Item> items = new ArrayList<>(3);
        CommunityArticleListFragment serviceResponseFragment = CommunityArticleListFragment.serviceAnswerInstance();
        // Each supplier returns the one fragment created here, so the adapter gets the same
        // instance every time it asks.
        items.add(new ScrollableFragmentPageAdapter.Item(getString(R.string.label_answer), () -> serviceResponseFragment));
        // Only a positive expert ID adds the second and third tabs; otherwise the list has just
        // the answer tab and the button never becomes visible through paging.
        if (userInfoModel.getExpertId() > 0)
        {
            // The expert ID given to the fragments comes from the app component's user info, not
            // from the injected userInfoModel checked just above.
            CommunityArticleListFragment fragment = CommunityArticleListFragment.agricultureInstance(NormetixApp.getAppComponent().getUserInfo().getExpertId(), true);
            items.add(new ScrollableFragmentPageAdapter.Item(getString(R.string.label_agricultural_situation), () -> fragment));

            CommunityArticleListFragment serviceLogFragment = CommunityArticleListFragment.serviceLogInstance(NormetixApp.getAppComponent().getUserInfo().getExpertId(), true);
            items.add(new ScrollableFragmentPageAdapter.Item(getString(R.string.label_service_log), () -> serviceLogFragment));
        }
        return items;
    }

    private void configTabLayout(final String[] tabTitleArray)
    {
        // With no titles, no navigator or page listener is attached, so the button is never
        // toggled by paging.
        if (tabTitleArray == null || tabTitleArray.length == 0)
        {
            return;
        }

        viewBinding.tabLayout.setBackgroundColor(getResources().getColor(R.color.normetix_bg_content));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter()
        {
            @Override
            public int getCount()
            {
                return tabTitleArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i)
            {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitleArray[i]);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.normetix_text_color_subtitle));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                // Tapping a title moves the pager, which in turn fires onPageSelected below and
                // updates the button.
                colorTransitionPagerTitleView.setOnClickListener((view) -> {
                    viewBinding.viewPager.setCurrentItem(i);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context)
            {
                LinePagerIndicator wrapPagerIndicator = new LinePagerIndicator(context);
                wrapPagerIndicator.setColors(getResources().getColor(R.color.colorPrimary));
                // The 2 dp underline is converted to pixels for the current screen density.
                wrapPagerIndicator.setLineHeight(UIUtil.dip2pixel(MyAgricultureServiceActivity.this, 2.0f));
                return wrapPagerIndicator;
            }
        });

        viewBinding.tabLayout.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, not at the ends, so a strip with one tab gets no
        // spacing.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The ColorDrawable is given no color and serves only as a blank 60 dp gap between
        // adjacent titles.
        titleContainer.setDividerDrawable(new ColorDrawable()
        {
            @Override
            public int getIntrinsicWidth()
            {
                return UIUtil.dip2pixel(MyAgricultureServiceActivity.this, 60.0f);
            }
        });

        // Binding makes the indicator follow the pager's scrolling as well as taps.
        ViewPagerHelper.bind(viewBinding.tabLayout, viewBinding.viewPager);
        viewBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // The first page is the answer list, which has no add action, so the button is
                // hidden and currentIndex is left untouched.
                if (position == 0)
                {
                    viewBinding.fab.setVisibility(View.GONE);
                }
                else
                {
                    currentIndex = position;
                    viewBinding.fab.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }
}
