/*
 * The community tab: the recommended page and the other feeds (farm examples, local, videos,
 * hot) under a strip of their names.
 */
package com.normetix.business.community.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.view.feed.CommunityRecommendFragment;
import com.normetix.business.community.view.feed.FarmExampleFragment;
import com.normetix.business.community.view.feed.HotInfoFragment;
import com.normetix.business.community.view.feed.HotVideoListFragment;
import com.normetix.business.community.view.feed.LocalRecommendArticleFragment;
import com.normetix.business.databinding.FragmentCommunityMainBinding;
import com.normetix.common.adapter.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Hosts the five community feeds in one swipeable pager, with a tab strip of their names above it.
 */
public class CommunityMainFragment extends BaseFragment<FragmentCommunityMainBinding> {
    /**
     * Takes no arguments and sets no bundle, so the fragment needs no extras to build its feeds.
     */
    public static CommunityMainFragment newInstance() {
        return new CommunityMainFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_main;
    }

    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feeds and the names are parallel lists paired by index (page 0 is the recommended
        // feed with label_recommend), so a new feed needs its name at the same position;
        // Arrays.asList gives fixed-size lists.
        List<Fragment> feeds = Arrays.asList(new CommunityRecommendFragment(), new FarmExampleFragment(), new LocalRecommendArticleFragment(),
                new HotVideoListFragment(), new HotInfoFragment());
        List<String> names = Arrays.asList(getString(R.string.label_recommend), getString(R.string.label_feed_farm_example),
                getString(R.string.label_feed_local), getString(R.string.label_feed_video), getString(R.string.label_feed_hot));
        // Keeps one page on each side of the current one alive; standing on page 0 of the five
        // keeps pages 0 and 1.
        viewBinding.pagerFeeds.setOffscreenPageLimit(1);
        // The child fragment manager ties the feed fragments to this fragment, so they live and
        // die with it.
        viewBinding.pagerFeeds.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), feeds, names));
        // The tab strip is bound last, once the pager already holds its adapter.
        viewBinding.tabFeeds.setViewPager(viewBinding.pagerFeeds);
    }
}
