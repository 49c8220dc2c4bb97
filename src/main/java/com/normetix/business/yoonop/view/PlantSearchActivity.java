/*
 * Runs a keyword search over plants and shows the results in a two-column grid with load-more; the
 * editable search bar sits in the action bar's custom view. A search resets currentPage to 1 and
 * stores the keyword in searchText. queryPlantList then sends deviceId, currentPage, page size 40
 * and searchText to PlantSearchPresenter. Load-more reuses the stored keyword with the advanced
 * page. Each result callback hides the progress shown at query time, and tapping a result opens
 * the insect pest list for that plant's nameCN.
 */
package com.normetix.business.yoonop.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityPlantSearchBinding;
import com.normetix.business.yoonop.model.PlantSearchRequestModel;
import com.normetix.business.yoonop.model.viewmodel.PlantItemViewModel;
import com.normetix.business.yoonop.presenter.PlantSearchPresenter;
import com.normetix.business.yoonop.view.adapter.PlantGridAdapter;
import com.normetix.common.utils.DeviceInfoUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixSearchBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class PlantSearchActivity extends BaseActivity<ActivityPlantSearchBinding>
        implements PlantSearchView, BaseQuickAdapter.RequestLoadMoreListener {
    @Inject
    PlantSearchPresenter presenter;

    /**
     * Set in initActionBar from the custom action bar view; onCreateSubView uses it right after,
     * so the activity needs a support action bar.
     */
    private NormetixSearchBar searchBar;
    private PlantGridAdapter adapter;
    private String deviceId = "0";
    private int currentPage = 1;
    /**
     * Last non-empty keyword searched; load-more requests repeat it for later pages.
     */
    private String searchText = "";

    @InjectComponent("YOONOPComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Must run before the soft-input call below, because it creates searchBar.
        initActionBar();
        viewBinding.recyclerList.setLayoutManager(new GridLayoutManager(this, 2));
        deviceId = new DeviceInfoUtil(this).getDeviceUuid().toString();
        initAdapter();
        UIUtil.showSoftInputFromWindow(searchBar.getEdtSearchInput());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plant_search;
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            // Action bar elevation is only set on API 21 and above.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                actionBar.setElevation(1);
            }
            actionBar.setDisplayShowCustomEnabled(true);
            // Replaces all display flags with DISPLAY_SHOW_CUSTOM alone, so only the custom search
            // bar view is shown, without the title or home button.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.view_normetix_search_bar_title);
            searchBar = (NormetixSearchBar) actionBar.getCustomView().findViewById(R.id.view_searchbar);
            searchBar.setEditable(true);
            searchBar.setSearchListener(keyword -> searchAction(keyword));

            ImageView imgBack = (ImageView) actionBar.getCustomView().findViewById(R.id.img_back_button);
            imgBack.setOnClickListener(view -> onBackPressed());
        }
    }

    private void searchAction(String keyword) {
        currentPage = 1;
        // An empty keyword sends no request and leaves the current results on screen.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.searchText = keyword;
        queryPlantList();
    }

    private void queryPlantList() {
        // Shown for every page, including load-more pages; receiveData, receiveDataError and
        // noMoreData each dismiss it.
        showProgressText("",false);
        PlantSearchRequestModel requestModel = new PlantSearchRequestModel();
        requestModel.userId = deviceId;
        requestModel.pageIndex = currentPage;
        requestModel.pageSize = 40;
        requestModel.search = searchText;
        presenter.searchPlant(requestModel);
    }

    @Override
    public void receiveData(List<PlantItemViewModel> plantItemViewModelList) {
        dismissProgressText();
        // Page 1 replaces the list, so a new keyword clears the previous keyword's results.
        if(currentPage == 1){
            List<PlantItemViewModel> data = new ArrayList<>(plantItemViewModelList);
            adapter.setNewData(data);
        }else {
            adapter.addData(plantItemViewModelList);
            adapter.loadMoreComplete();
        }
        // After the first page for a keyword arrives this becomes 2, so the next load-more asks
        // for page 2 of the same searchText.
        currentPage += 1;
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void receiveDataError(String errorMessage) {
        dismissProgressText();
        showHUD(errorMessage, -1);
        // Puts the load-more footer into its failed state; currentPage is unchanged, so the same
        // page is requested again.
        adapter.loadMoreFail();
    }

    @Override
    public void noMoreData() {
        dismissProgressText();
        adapter.loadMoreEnd(false);
    }

    private void initAdapter(){
        adapter = new PlantGridAdapter();
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerList);
        adapter.openLoadAnimation(1);
        adapter.setEmptyView(R.layout.view_empty, viewBinding.flayoutRoot);
        viewBinding.recyclerList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlantItemViewModel viewModel = (PlantItemViewModel) adapter.getItem(position);
                HashMap extraData = new HashMap();
                extraData.put("extra_data", viewModel.nameCN);
                LPRouter.go(PlantSearchActivity.this, "yoonop_plant_insect_pest_list", extraData);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses currentPage as already advanced by receiveData, together with the stored
        // searchText.
        queryPlantList();
    }
}
