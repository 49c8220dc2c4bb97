/*
 * Shows a paged two-column grid of plants with pull-to-refresh and load-more. Each request asks
 * PlantSearchPresenter for 40 items, with the device UUID as userId, and tapping an item routes to
 * the insect pest list for that plant's nameCN. currentPage is shared state: onRefresh resets it
 * to 1, queryPlantList sends it, and receiveData uses it to choose replace or append before
 * advancing it. Refresh and load-more lock each other out until a view callback re-enables them.
 * The search bar here works only as a button that opens the search screen.
 */
package com.normetix.business.yoonop.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.databinding.FragmentPlantListBinding;
import com.normetix.business.yoonop.model.PlantSearchRequestModel;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;
import com.normetix.business.yoonop.presenter.PlantSearchPresenter;
import com.normetix.business.yoonop.view.adapter.PlantGridAdapter;
import com.normetix.common.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PlantListFragment extends BaseFragment<FragmentPlantListBinding> implements
        PlantSearchView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    PlantSearchPresenter presenter;
    private PlantGridAdapter adapter;
    /**
     * Index of the next page to request; 1 means the next response replaces the whole list.
     */
    private int currentPage = 1;
    /**
     * Sent as userId with every page request; replaced by the device UUID when the view is
     * created.
     */
    private String deviceId = "0";

    public static PlantListFragment newInstance() {
        return new PlantListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plant_list;
    }

    @InjectComponent("YOONOPComponent")
    @Override
    protected void onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding.recyclerList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        viewBinding.swipeLayout.setOnRefreshListener(this);
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        viewBinding.swipeLayout.setProgressViewOffset(true,60,300);
        // Pull-to-refresh only while the app bar is fully expanded
        viewBinding.appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> viewBinding.swipeLayout.setEnabled(verticalOffset>=0));
        deviceId = new DeviceInfoUtil(getContext()).getDeviceUuid().toString();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new PlantGridAdapter();
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerList);
        adapter.openLoadAnimation(1);
        // Shown inside flayoutRoot whenever the adapter's data list is empty.
        adapter.setEmptyView(R.layout.view_empty, viewBinding.flayoutRoot);
        viewBinding.recyclerList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's nameCN is passed to the routed screen under the "extra_data" key.
                PlantItemViewModel viewModel = (PlantItemViewModel) adapter.getItem(position);
                HashMap extraData = new HashMap();
                extraData.put("extra_data", viewModel.nameCN);
                LPRouter.go(getContext(), "yoonop_plant_insect_pest_list", extraData);
            }
        });

        viewBinding.searchBar.setVisibility(View.VISIBLE);
        viewBinding.searchBar.setHintText(getString(R.string.label_keyword_required));
        viewBinding.searchBar.setSearchBarBackground(getResources().getDrawable(R.drawable.normetix_ng_bg_search_bar_white));
        // Not editable, so a tap is handled as a click; the zero transition animations make the
        // search screen open without a visible switch.
        viewBinding.searchBar.setEditable(false);
        viewBinding.searchBar.setOnClickListener(view -> {
            LPRouter.go(getActivity(), "yoonop_plant_search");
            getActivity().overridePendingTransition(0, 0);
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Calling onRefresh directly does not show the SwipeRefreshLayout indicator, so the
        // spinner is started here first.
        viewBinding.swipeLayout.setRefreshing(true);
        onRefresh();
    }

    private void queryPlantList(){
        PlantSearchRequestModel requestModel = new PlantSearchRequestModel();
        requestModel.userId = deviceId;
        requestModel.pageIndex = currentPage;
        requestModel.pageSize = 40;
        presenter.searchPlant(requestModel);
    }

    @Override
    public void onRefresh() {
        // Stops a scroll to the bottom from requesting a page while the refresh is pending;
        // receiveData turns load-more back on.
        adapter.setEnableLoadMore(false);
        currentPage = 1;
        queryPlantList();
    }

    @Override
    public void onLoadMoreRequested() {
        // Stops a pull-to-refresh from resetting currentPage while this page is in flight; every
        // result callback re-enables the swipe layout.
        viewBinding.swipeLayout.setEnabled(false);
        queryPlantList();
    }

    @Override
    public void receiveData(List<PlantItemViewModel> plantItemViewModelList) {
        // currentPage is still 1 only when this response answers a refresh.
        if(currentPage == 1){
            // Hands the adapter a list created here, so its later addData calls append to that
            // list rather than to the one passed in.
            List<PlantItemViewModel> data = new ArrayList<>(plantItemViewModelList);
            adapter.setNewData(data);
            viewBinding.swipeLayout.setRefreshing(false);
        }else {
            adapter.addData(plantItemViewModelList);
            adapter.loadMoreComplete();
        }
        // Advances only on success. After page 1 arrives this becomes 2, and the next load-more
        // asks for page 2; a failed page keeps its index and is requested again.
        currentPage += 1;
        adapter.setEnableLoadMore(true);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveDataError(String errorMessage) {
        // One handler covers both paths: it ends a refresh spinner and puts the load-more footer
        // into its failed state.
        showHUD(errorMessage, -1);
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        adapter.loadMoreFail();
    }

    @Override
    public void noMoreData() {
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // The false argument keeps the end-of-list footer visible instead of hiding it.
        adapter.loadMoreEnd(false);
    }
}
