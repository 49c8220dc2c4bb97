/*
 * The home tab: a title bar (the app's name and the item a subclass puts on its right) over the
 * hot feed (HotInfomationFragment).
 */
package com.normetix.business.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.view.HotInfomationFragment;
import com.normetix.business.databinding.FragmentBaseHomeBinding;

import javax.inject.Inject;

public abstract class BaseHomeFragment extends BaseFragment<FragmentBaseHomeBinding> {
    @Inject
    protected UserInfoModel userInfoModel;

    /**
     * Puts the subclass's item on the right of the title bar.
     */
    protected abstract void configToolbarRightItem();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_home;
    }

    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding.txtHomeTitle.setText(R.string.app_name);
        configToolbarRightItem();
        if (getChildFragmentManager().findFragmentById(R.id.flayout_home_content) == null) {
            HotInfomationFragment feed = new HotInfomationFragment();
            feed.setUserVisibleHint(true);   // the feed is this page's content, shown with it
            getChildFragmentManager().beginTransaction().add(R.id.flayout_home_content, feed).commit();
        }
    }
}
