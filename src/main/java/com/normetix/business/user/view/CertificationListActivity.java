/*
 * Lists the user's certificates page by page and opens one by downloading its PDF to the cache and
 * routing to the detail screen. The presenter is asked for a page through loadData and answers
 * through the CertificationListView callbacks. Those callbacks replace the list when currentPage
 * is 1 and append to it otherwise. Pull-to-refresh and load-more share currentPage; the swipe
 * layout is disabled during load-more and re-enabled by every callback, so the two never overlap.
 */
package com.normetix.business.user.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityCertificationListBinding;
import com.normetix.business.user.model.CertificationItemView;
import com.normetix.business.user.presenter.CertificationListPresenter;
import com.normetix.business.user.tool.DownloadListener;
import com.normetix.business.user.tool.DownloadUtil;
import com.normetix.business.user.view.adapter.CertificationListItemAdapter;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class CertificationListActivity extends BaseActivity<ActivityCertificationListBinding> implements CertificationListView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * 1-based page index; onRefresh resets it and onLoadMoreRequested advances it before each
     * request.
     */
    private int currentPage = 1;
    private CertificationListItemAdapter adapter;

    @Inject
    CertificationListPresenter presenter;


    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.title_certification_management));
        initAdapter();
        // The first page is requested at once, and the refresh spinner stays until receiveData or
        // receiveDataError stops it.
        onRefresh();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(CertificationListActivity.this, false));
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes receiveData replace the adapter data rather than append to it.
        currentPage = 1;
        viewBinding.swipeLayout.setRefreshing(true);
        loadPageData();
    }

    private void loadPageData() {
        presenter.loadData(currentPage);
    }

    private void initAdapter() {
        viewBinding.swipeLayout.setOnRefreshListener(this);
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CertificationListItemAdapter();
        adapter.bindToRecyclerView(viewBinding.recyclerView);
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerView);
        adapter.setOnItemClickListener(((adapter1, view, position) -> {
            showProgressText(getString(R.string.toast_loading_data), false);
            CertificationItemView certificationItemView = this.adapter.getData().get(position);
            // The file name is the title followed by certificationId and .pdf, e.g. title Cert and
            // id 12 give Cert12.pdf, so two items with the same title but different ids get
            // different names.
            String fileName = certificationItemView.title + certificationItemView.certificationId + ".pdf";
            downloadPdf(certificationItemView.url, fileName);

        }));
        viewBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * 下载pdf
     *
     * @param url
     */
    private void downloadPdf(String url, String fileName) {
        // The PDF goes into the app's disk cache under that name; the detail screen later copies
        // or deletes it.
        String path = FileUtil.getDiskCacheDir(this) + File.separator + fileName;
        DownloadUtil.getInstance().download(this, url, path, fileName, new DownloadListener() {
            @Override
            public void onStart() {
                Timber.e("_dev_user >>> onStart");
            }

            @Override
            public void onProgress(int progress) {
                Timber.e("_dev_user >>> onProgress >>> " + progress);
            }

            @Override
            public void onFinish(String path) {
                // This path is the one the downloader reports, and it shadows the outer path.
                Timber.e("_dev_user >>> onFinish >>> " + path);
                dismissProgressText();
                Map<String, String> extraList = new HashMap<>();
                // The keys match the detail screen's extras: extra_data becomes its url (the local
                // path) and extra_id becomes its fileName.
                extraList.put("extra_data", path);
                extraList.put("extra_id", fileName);

                LPRouter.go(CertificationListActivity.this, "certification_detail", extraList);
            }

            @Override
            public void onFail(String errorInfo) {
                dismissProgressText();
                Timber.e("_dev_user >>> onFail >>> " + errorInfo);
                showHUD(getString(R.string.toast_page_param_error), -1);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        currentPage++;
        // Disabling pull-to-refresh while a further page loads keeps a refresh from resetting
        // currentPage mid-request.
        viewBinding.swipeLayout.setEnabled(false);
        loadPageData();
    }

    @Override
    public void noMoreData() {
        dismissProgressText();
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        // Marks the end of paging so the adapter stops requesting more pages.
        adapter.loadMoreEnd();
    }

    @Override
    public void receiveData(List<CertificationItemView> data) {
        dismissProgressText();
        if (currentPage == 1) {
            adapter.setNewData(data);
            viewBinding.swipeLayout.setRefreshing(false);
        } else {
            adapter.addData(data);
            adapter.loadMoreComplete();
        }
        // Load-more is re-enabled after every page, including the first, so the list can keep
        // paging on scroll.
        adapter.setEnableLoadMore(true);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveDataError(String errorData) {
        dismissProgressText();
        showHUD(errorData, -1);
        viewBinding.swipeLayout.setEnabled(true);
        viewBinding.swipeLayout.setRefreshing(false);
        if (currentPage > 1) {
            currentPage--;
        }
        // Stops the refresh spinner and marks the load-more footer as failed, covering whichever
        // request was pending.
        adapter.loadMoreFail();
    }
}
