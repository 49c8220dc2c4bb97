/*
 * The user's exchange records (route exchange_record, from the bean mall's menu): one tab per kind
 * of order (physical products 1, phone top-ups 3, red pockets 4), each a list paged by
 * ExchangeRecordPresenter, which marks top-ups and red pockets as virtual goods.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityExchangeRecordBinding;
import com.normetix.business.mall.model.ExchangeRecordItemViewModel;
import com.normetix.business.mall.presenter.ExchangeRecordPresenter;
import com.normetix.business.mall.view.adapter.ExchangeRecordRecyclerAdapter;

import java.util.List;

import javax.inject.Inject;

public class ExchangeRecordActivity extends BaseActivity<ActivityExchangeRecordBinding> implements ExchangeRecordTypeView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Parallel to TYPE_NAMES: tab i shows TYPE_NAMES[i] and loads ORDER_TYPES[i], so both arrays
     * must keep the same length and order.
     */
    private static final int[] ORDER_TYPES = {1, 3, 4};
    private static final int[] TYPE_NAMES = {R.string.label_exchange_type_product, R.string.label_exchange_type_phone, R.string.label_exchange_type_red_pocket};

    @Inject
    ExchangeRecordPresenter presenter;
    private ExchangeRecordRecyclerAdapter adapter;
    /**
     * Matches the first tab, which TabLayout selects when it is added.
     */
    private int orderType = ORDER_TYPES[0];
    private int currentPage = 1;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.title_exchange_record));
        adapter = new ExchangeRecordRecyclerAdapter();
        viewBinding.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerContent);
        viewBinding.recyclerContent.setAdapter(adapter);
        for (int name : TYPE_NAMES) {
            viewBinding.tabLayout.addTab(viewBinding.tabLayout.newTab().setText(name));
        }
        // The listener is added after the tabs, so selecting the first tab while adding fires
        // nothing; the load(1) at the end covers the first tab.
        viewBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                orderType = ORDER_TYPES[tab.getPosition()];
                // A tab switch restarts at page 1, so receiveData replaces the list instead of
                // appending.
                load(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        load(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    private void load(int page) {
        // Set before the request so the answer's handlers know which page it was; for example,
        // after page 2 loads, load-more asks for page 3.
        currentPage = page;
        presenter.loadExchangeOrderList(page, orderType);
    }

    @Override
    public void onLoadMoreRequested() {
        load(currentPage + 1);
    }

    @Override
    public void receiveData(List<ExchangeRecordItemViewModel> list) {
        // Page 1 replaces the adapter's data, and any later page is appended.
        if (currentPage == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // Ends the current load-more so the adapter can request the next page.
        adapter.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // Passing false keeps the end-of-list footer shown rather than hiding it.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveDataError(String message) {
        // Undoes the page step from load so the retry asks for the same page again; for example,
        // if page 3 fails, currentPage goes back to 2 and the retry requests 3, while page 1 stays
        // at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
    }
}
