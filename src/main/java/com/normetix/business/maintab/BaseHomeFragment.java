/*
 * The home tab: a title bar (the app's name and the item a subclass puts on its right) over the
 * hot feed (HotInfomationFragment), which it tells where the device is found
 * (#rx_location_info).
 */
package com.normetix.business.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.view.HotInfomationFragment;
import com.normetix.business.databinding.FragmentBaseHomeBinding;
import com.normetix.business.location.model.LocationInfoEventModel;
import com.normetix.common.RxBus;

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
        RxBus.getDefault().register(events);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(events);
    }

    /**
     * The bus finds only the methods that a registered object's own class declares, so the home
     * tab's subscription lives in an object of its own: a found place (province/city/county) goes
     * to the hot feed, which reloads for it.
     */
    private final Object events = new Object() {
        @Subscribe(tags = {@Tag("rx_location_info")}, thread = EventThread.MAIN_THREAD)
        public void locationChanged(LocationInfoEventModel event) {
            Fragment feed = getChildFragmentManager().findFragmentById(R.id.flayout_home_content);
            if ("location_gps_change".equals(event.message) && feed instanceof HotInfomationFragment) {
                ((HotInfomationFragment) feed).locationChanged(event.proviceName + "/" + event.cityName + "/" + event.countyName);
            }
        }
    };
}
