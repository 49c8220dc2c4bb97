/*
 * Base of the community's feed pages: a list that is pulled down to refresh and pages at its end;
 * the page loads when first shown, and again on the community tab's refresh event.
 */
package com.normetix.business.community.view.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.community.model.CommunityArticleRecyclerViewModel;
import com.normetix.business.community.model.IInfomationItem;
import com.normetix.business.community.view.ListPager;
import com.normetix.business.databinding.FragmentCommunityListBinding;
import com.normetix.common.RxBus;

public abstract class CommunityFeedFragment extends BaseFragment<FragmentCommunityListBinding> {
    protected ListPager<IInfomationItem> pager;
    private BaseQuickAdapter<IInfomationItem, ?> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    /** Injects the page, then builds its list. */
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inject();
        RxBus.getDefault().register(this);
        RxBus.getDefault().register(events);
        pager = new ListPager<>(viewBinding.swipeLayout, viewBinding.recyclerView, adapter = createAdapter(), this::load);
    }

    protected abstract void inject();

    protected abstract BaseQuickAdapter<IInfomationItem, ?> createAdapter();

    protected abstract void load(int page);

    @Override
    protected void lazyLoad() {
        pager.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        RxBus.getDefault().unregister(events);
    }

    /**
     * The page's event subscriptions; the bus only finds the methods a registered object's own class
     * declares, so the base's subscriptions live in an object of their own.
     */
    private final Object events = new Object() {
        @Subscribe(tags = {@Tag("refresh_community_page")}, thread = EventThread.MAIN_THREAD)
        public void refreshPage(String message) {
            if (getUserVisibleHint()) {
                pager.refresh();
            }
        }

        /** A post of the list was deleted by its author. */
        @Subscribe(tags = {@Tag("farm_example_refresh_list_delete")}, thread = EventThread.MAIN_THREAD)
        public void postDeleted(CommunityArticleRecyclerViewModel deleted) {
            int index = adapter.getData().indexOf(deleted);
            if (index >= 0) {
                adapter.remove(index);
            }
        }
    };
}
