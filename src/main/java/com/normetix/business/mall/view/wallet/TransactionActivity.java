/*
 * Hosts a two-page pager for wallet withdraw records and balance details, and picks the starting
 * page from the type extra. onCreateSubView binds the router, registers with RxBus and builds the
 * pages through loadSectionArray and initChildFragment. While registered, any non-empty string
 * posted on the transaction_index_change tag moves the pager back to the first page. onDestroy
 * unregisters.
 */
package com.normetix.business.mall.view.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import cn.jzvd.Jzvd;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityTransactionBinding;
import com.normetix.common.RxBus;
import com.normetix.common.adapter.FragmentPagerAdapter;
import com.normetix.common.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class TransactionActivity extends BaseActivity<ActivityTransactionBinding> {

    @Extra("extra_type")
    public boolean needScroll;

    @Extra("extra_data")
    public int type;

    @Override
    @InjectComponent("MallComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);

        viewBinding.imageClose.setImageDrawable(UIUtil.ngActionBarBackArrow(this, false));
        viewBinding.imageClose.setOnClickListener(v -> {
            onBackPressed();
        });

        loadSectionArray();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction;
    }

    @Override
    public void onBackPressed() {
        // Video playback is paused first. If Jzvd.backPress() reports that it used the press, the
        // activity stays open; otherwise it closes as usual.
        Jzvd.goOnPlayOnPause();
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void loadSectionArray() {

        List<Fragment> childFragmentList = new ArrayList<>();
        List<String> childTitleList = new ArrayList<>();
        // A limit of 2 covers both pages, so neither fragment is destroyed when the user switches
        // between them.
        viewBinding.viewPager.setOffscreenPageLimit(2);
        // The add order fixes the indexes used elsewhere: the withdraw record page is index 0 and
        // balance detail is index 1. Titles are added in step so each list index matches its
        // fragment.
        childFragmentList.add(TransactionFragment.withdrawRecordTab(false));
        childTitleList.add(getString(R.string.label_withdraw_apply_record));
        childFragmentList.add(TransactionFragment.transactionTab(false));
        childTitleList.add(getString(R.string.label_balance_detail));
        initChildFragment(childFragmentList, childTitleList);
    }

    private void initChildFragment(List<Fragment> fragmentList, List<String> titleList) {
        PagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewBinding.tab.setViewPager(viewBinding.viewPager);
        // With the two titles built by loadSectionArray, the tab strip and divider are always
        // shown. The single-page branch hides them only when one title or none is passed.
        if (titleList.size() <= 1) {
            viewBinding.tab.setVisibility(View.GONE);
            viewBinding.viewDivider.setVisibility(View.GONE);
        } else {
            viewBinding.tab.setVisibility(View.VISIBLE);
            viewBinding.viewDivider.setVisibility(View.VISIBLE);
        }
        // type 1 opens the withdraw record tab, anything else the balance detail tab
        int currentItem = type == 1 ? 0 : 1;
        viewBinding.viewPager.setCurrentItem(currentItem);
    }

    @Subscribe(tags = {
            @Tag("transaction_index_change")
    }, thread = EventThread.MAIN_THREAD)
    public void indexChange(String s) {
        // Any non-empty payload selects the first page and its content is otherwise ignored; a
        // null or empty post does nothing.
        if (!TextUtils.isEmpty(s)) {
            viewBinding.viewPager.setCurrentItem(0);
        }
    }
}
