/*
 * Shows the bean mall as a two-column grid that is paged from the presenter. Pull-to-refresh
 * resets to page 1, and reaching the end of the list asks for the next page. The presenter answers
 * through receiveData, noMoreData or receiveDataError, and each of these turns back on the
 * gestures that were disabled while loading. Tapping an item sends the user to a phone-recharge,
 * red-pocket or detail page, depending on the item's product mode.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityMallProdutionListBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.mall.model.MallProdutionItemViewModel;
import com.normetix.business.mall.presenter.MallProdutionListPresenter;
import com.normetix.business.mall.view.adapter.MallProdutionRecyclerAdapter;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixGridItemDecoration;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MallProdutionListActivity extends BaseActivity<ActivityMallProdutionListBinding> implements MallProdutionListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Inject
    MallProdutionListPresenter presenter;
    /**
     * The page number requested next. Refresh resets it to 1, and load-more raises it before
     * asking the presenter.
     */
    private int currentPage = 1;
    private MallProdutionRecyclerAdapter adapter;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.title_mall));
        viewBinding.recyclerContent.setLayoutManager(new GridLayoutManager(this, 2));
        viewBinding.recyclerContent.addItemDecoration(new NormetixGridItemDecoration(2, UIUtil.dip2pixel(this, 10)));
        adapter = new MallProdutionRecyclerAdapter();
        // The adapter is bound to the RecyclerView before the load-more listener is set, which is
        // the order the listener call expects.
        adapter.bindToRecyclerView(viewBinding.recyclerContent);
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerContent);
        adapter.setOnItemClickListener((adpter, view, position) -> {
            MallProdutionItemViewModel mallProdutionItemViewModel = (MallProdutionItemViewModel) adpter.getItem(position);
            int productMode = mallProdutionItemViewModel.productMode;
            // Modes 3 and 4 open dedicated recharge pages, and every other mode opens the generic
            // detail page. All three pass the item id as "extra_id".
            if (productMode == 3) {
                jumpToPhoneRechargePage(mallProdutionItemViewModel.itemId);
            } else if (productMode == 4) {
                jumpRedPocketRechargePage(mallProdutionItemViewModel.itemId);
            } else {
                jumpToProdutionDetail(mallProdutionItemViewModel.itemId);
            }
        });
        adapter.setLoadMoreView(new MallProdutionLoadMoreView());
        viewBinding.swipeLayout.setOnRefreshListener(this);
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        SensorEventTool.getDefault().beanShopView();

        // The spinner is turned on by hand because calling onRefresh directly does not start the
        // swipe animation.
        viewBinding.swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_prodution_list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_exchange_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_exchange_record) {
            LPRouter.go(this, "exchange_record");
        }
        // The record shortcut is handled first, and every item still goes to the superclass so the
        // base activity's own menu handling runs.
        return super.onOptionsItemSelected(item);
    }

    private void loadProductionData() {
        presenter.loadProductionData(currentPage);
    }

    private void jumpToProdutionDetail(int id) {
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("extra_id", id);
        LPRouter.go(this, "mall_prodution_detail", map);
    }

    private void jumpToPhoneRechargePage(int id) {
        HashMap map = new HashMap();
        map.put("extra_id", id);
        LPRouter.go(this, "phone_recharge", map);
    }

    private void jumpRedPocketRechargePage(int id) {
        HashMap map = new HashMap();
        map.put("extra_id", id);
        LPRouter.go(this, "red_pocket_recharge", map);
    }

    @Override
    public void noMoreData() {
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Passing false keeps the end-of-list footer visible instead of hiding it.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<MallProdutionItemViewModel> itemList) {
        // Page 1 replaces the whole list, both on first load and after a refresh; later pages are
        // appended.
        if (currentPage == 1) {
            adapter.setNewData(itemList);
            viewBinding.swipeLayout.setRefreshing(false);
        } else {
            adapter.addData(itemList);
            adapter.loadMoreComplete();
        }
        // Load-more is turned back on here because onRefresh disabled it, so a page-1 reload
        // cannot overlap a load-more.
        adapter.setEnableLoadMore(true);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveDataError(String errorMsg) {
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Marks the footer as failed so the user can retry; a failed later page steps currentPage
        // back so the retry asks for that same page again.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Load-more is disabled while page 1 reloads, so a scroll to the bottom cannot append to
        // data that is about to be replaced.
        adapter.setEnableLoadMore(false);
        loadProductionData();
    }

    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        // Refresh is disabled during load-more so that the two requests cannot run at once. Every
        // presenter callback turns it back on.
        viewBinding.swipeLayout.setEnabled(false);
        loadProductionData();
    }
}
