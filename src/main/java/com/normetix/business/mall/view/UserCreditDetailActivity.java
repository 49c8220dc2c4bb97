/*
 * Shows the user's credit balance and a paged log of credit entries under a collapsing header
 * whose toolbar fades in as the page scrolls. onResume resets to page 1 and asks the injected
 * presenter for the first log page and the account info. The presenter answers through
 * receiveData, noMoreData, receiveDataError and showAccountInfo. Adapter load-more requests
 * advance currentPage, which also decides whether results replace or extend the list. isVisible
 * stops the scroll listener from restyling bars while the activity is paused.
 */
package com.normetix.business.mall.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterTool;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUserCreditDetailBinding;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.mall.model.UserCoinAccountInfoViewModel;
import com.normetix.business.mall.model.UserCoinLogListRequestModel;
import com.normetix.business.mall.model.UserCreditDetailItemViewModel;
import com.normetix.business.mall.presenter.UserCreditDetailPresenter;
import com.normetix.business.mall.view.adapter.UserCreditDetailRecyclerAdapter;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.normetix.common.view.lpmasrecyclerviewbottomview.NormetixRecyclerViewBottomView;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UserCreditDetailActivity extends BaseActivity<ActivityUserCreditDetailBinding> implements BaseQuickAdapter.RequestLoadMoreListener, UserCreditDetailView {
    @Inject
    UserCreditDetailPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * One-based page number of the latest log request; receiveData reads it to choose between
     * replacing and appending, so it must match the page being answered.
     */
    private int currentPage = 1;
    private UserCreditDetailRecyclerAdapter adapter;
    /**
     * False between onPause and onResume, so offset callbacks during that time leave the toolbar
     * and status bar untouched.
     */
    private boolean isVisible = true;

    @Override
    protected Boolean isStatusBarTransparent() {
        return true;
    }


    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // The status strip starts invisible and is sized to the status bar height, so it covers
        // exactly that area once the scroll listener raises its alpha.
        viewBinding.viewStatus.setAlpha(0);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewBinding.viewStatus.getLayoutParams();
        param.height = UIUtil.getStatusBarHeight(this);
        viewBinding.viewStatus.setLayoutParams(param);
        FrameLayout.LayoutParams toolbarParam = (FrameLayout.LayoutParams) viewBinding.toolbar.getLayoutParams();
        // The toolbar is pushed below the status bar, because the status bar is transparent and
        // content draws beneath it.
        toolbarParam.topMargin = ValueUtil.getStatusBarHeight(this);

        // The blurred image and the header info get the same height, status bar plus navigation
        // bar plus 147dp, so the image fills the whole header area.
        int height = UIUtil.getStatusBarHeight(this) + UIUtil.getNavigationBarHeight(this) + UIUtil.dip2pixel(this, 147);
        LinearLayout.LayoutParams rlayoutParams = (LinearLayout.LayoutParams) viewBinding.imgBlur.getLayoutParams();
        rlayoutParams.height = height;
        LinearLayout.LayoutParams rlayoutParams2 = (LinearLayout.LayoutParams) viewBinding.rlayoutHeaderInfo.getLayoutParams();
        rlayoutParams2.height = height;

        setSupportActionBar(viewBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, true));
        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setElevation(1);
        }
        viewBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The fade finishes after scrolling this far, 147dp plus 130dp; at a density of 2 that is
        // 554 px, so an offset of -277 gives alpha 0.5.
        float bannerHeight = UIUtil.dip2pixel(this, 147) + UIUtil.dip2pixel(this, 130);
        viewBinding.appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (!isVisible) {
                return;
            }
            // verticalOffset is zero or negative while the bar collapses, so negating it yields a
            // non-negative fraction, which the next line caps at 1.
            float alpha = -verticalOffset / bannerHeight;
            Timber.i("透明度：" + alpha);
            float offsetAlpha = (alpha >= 1) ? 1 : alpha;
            viewBinding.viewStatus.setAlpha(offsetAlpha);
            viewBinding.toolbar.setBackgroundColor(UIUtil.adjustAlpha(getResources().getColor(R.color.normetix_bg_content), offsetAlpha));
            // At alpha 0.5 the title, back arrow and status bar switch from the
            // light-on-transparent style to the content-colored style; onResume uses the same
            // threshold.
            viewBinding.toolbar.setTitleTextColor(offsetAlpha < 0.5 ?
                    getResources().getColor(R.color.normetix_white_night_same) : getResources().getColor(R.color.normetix_text_color_title));
            getSupportActionBar().setHomeAsUpIndicator(UIUtil.customActionBarArrow(this, offsetAlpha < 0.5,
                    R.color.normetix_white_night_same,
                    UIUtil.isNightMode(this) ? R.color.normetix_white_night_same : R.color.normetix_text_color_title));
            if (offsetAlpha < 0.5) {
                UIUtil.setStatusBarColor(this, getResources().getColor(R.color.normetix_full_transparent), false);
            } else {
                UIUtil.setStatusBarColor(this, getResources().getColor(R.color.normetix_bg_content));
            }

        });

        viewBinding.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerContent.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(this)
                .setDeviderSpace(UIUtil.dip2pixel(this, 0.5f))
                .setColor(getResources().getColor(R.color.normetix_div_item))
                .build());
        adapter = new UserCreditDetailRecyclerAdapter();
        // Binding the listener to the RecyclerView lets the adapter call onLoadMoreRequested when
        // the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, viewBinding.recyclerContent);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setLoadMoreView(new NormetixRecyclerViewBottomView());
        viewBinding.recyclerContent.setAdapter(adapter);

        viewBinding.txtHintInfo.setOnClickListener(v -> showBubbleLayout());
        viewBinding.llayoutRanking.setOnClickListener(v -> jumpToRankingView());
        viewBinding.llayoutMall.setOnClickListener(v -> jumpToMall());
        viewBinding.txtWallet.setOnClickListener(v -> {
            RouterTool.goToWalletPage(this);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_credit_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        // onPause forced the false arrow variant, so the arrow is restored to match the current
        // strip alpha using the same 0.5 threshold.
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, viewBinding.viewStatus.getAlpha() < 0.5));
        // Returning to page 1 makes the next receiveData replace the list, so each resume shows
        // fresh data from the start.
        currentPage = 1;
        loadCrediteDetail();
        presenter.loadUserCoinAccountInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, false));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getSupportActionBar().setHomeAsUpIndicator(UIUtil.ngActionBarBackArrow(this, false));
    }

    private UserCreditAdDialog adDialog;

    private void showBubbleLayout() {
        // The bubble dialog is built on the first tap, anchored below txtHintInfo, and reused on
        // later taps.
        if (adDialog == null) {
            BubbleLayout bubbleLayout = new BubbleLayout(this);
            bubbleLayout.setBubbleRadius(UIUtil.dip2pixel(this, 10));
            adDialog = new UserCreditAdDialog(this).setPosition(BubbleDialog.Position.BOTTOM)
                    .setClickedView(viewBinding.txtHintInfo)
                    .setBubbleLayout(bubbleLayout);
            adDialog.setCancelable(true);
        }
        adDialog.show();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request so loadCrediteDetail asks for the next page, and receiveData
        // appends because currentPage is then above 1.
        currentPage++;
        loadCrediteDetail();
    }

    private void loadCrediteDetail() {
        UserCoinLogListRequestModel requestModel = new UserCoinLogListRequestModel();
        // Ten entries per page, with the page number taken from currentPage and the user id from
        // the injected user model.
        requestModel.pageSize = 10;
        requestModel.pageNumber = currentPage;
        requestModel.userId = userInfoModel.getUserId();
        requestModel.appCode = ServerUrlUtil.APP_CODE;
        presenter.loadUserCreditInfo(requestModel);
    }

    @Override
    public void noMoreData() {
        // Stops further load-more calls; passing false keeps the end footer in view.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void receiveData(List<UserCreditDetailItemViewModel> arrayList) {
        // Only an empty first page gets the empty-state view, added as a full-size header; an
        // empty later page leaves the existing rows alone.
        if (currentPage == 1) {
            adapter.removeAllHeaderView();
        }
        if (currentPage == 1 && arrayList.size() == 0) {
            View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            adapter.addHeaderView(emptyView);
        }
        // Page 1 replaces the adapter data; later pages are added after the current rows.
        if (currentPage == 1) {
            adapter.setNewData(arrayList);
        } else {
            adapter.addData(arrayList);
        }
        // Clearing the loading state and re-enabling load-more lets the next scroll to the end
        // request another page.
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void receiveDataError(String errorMsg) {
        // The error message is not shown; the footer switches to the load-failed state, and the
        // page counter steps back so a retry asks for the same page again.
        currentPage--;
        adapter.loadMoreFail();
    }

    @Override
    public void showAccountInfo(UserCoinAccountInfoViewModel userCoinAccountInfoViewModel) {
        // The text view gets the getAccountBalance value, while the analytics event gets the raw
        // accountBalance field.
        viewBinding.txtCredit.setText(userCoinAccountInfoViewModel.getAccountBalance());
        SensorEventTool.getDefault().beanView(userCoinAccountInfoViewModel.accountBalance);
    }

    private void jumpToRankingView() {
        LPRouter.go(this, "user_credit_ranking");
    }

    private void jumpToMall() {
        LPRouter.go(this, "mall_prodution_list");
    }
}
