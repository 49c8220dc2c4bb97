/*
 * Lets the user pick one phone top-up option and move on to a confirmation screen. It reads
 * productId from the router extras and asks the presenter for that product's options. The
 * presenter answers through loadPhoneRechargeConfigSuccess or loadConfigFailed. The chosen option
 * is kept in currentSelectItem, which both the initial load and grid taps write.
 * refreshConfirmButton enables confirming only while an option is chosen. While the activity is
 * registered on RxBus, failure messages posted elsewhere under the phone_recharge_failed tag are
 * shown to the user.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityPhoneRechargeBinding;
import com.normetix.business.mall.model.PhoneRechargeItemViewModel;
import com.normetix.business.mall.presenter.PhoneRechargePresenter;
import com.normetix.business.mall.view.adapter.PhoneRechargeItemAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.hud.HudManagementTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class PhoneRechargeActivity extends BaseActivity<ActivityPhoneRechargeBinding> implements PhoneRechargeView {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    PhoneRechargePresenter presenter;
    //适配器
    private PhoneRechargeItemAdapter phoneRechargeItemAdapter;
    /**
     * The option handed to the confirm page. It stays null until the list loads or a tap picks
     * one, and the confirm button stays disabled while it is null.
     */
    private PhoneRechargeItemViewModel currentSelectItem;
    @Extra("extra_id")
    public int productId;

    @Override
    public void getAuthInfo(int authType, String authInfo) {

    }

    @Override
    @InjectComponent("MallComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Fills productId from the extra_id extra, so it must run before the load request at the
        // end of this method.
        LPRouter.bind(this);
        // Lets phoneRechargeFailed receive bus events; onDestroy undoes this registration.
        RxBus.getDefault().register(this);
        setTitle(getString(R.string.label_phone_recharge));
        viewBinding.txtPhone.setText(getUserLoginPhone());
        // The adapter is built before the load request, so the success callback always has a list
        // to fill.
        initAdapter();
        viewBinding.btnRechargeConfirm.setOnClickListener(v -> jumpToConfirmPage());
        presenter.loadRechargeConfig(productId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_recharge;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    /**
     * 初始化兑换界面
     */
    private void initAdapter() {

        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        phoneRechargeItemAdapter = new PhoneRechargeItemAdapter();
        viewBinding.recyclerView.setAdapter(phoneRechargeItemAdapter);
        //点击事件
        phoneRechargeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Selection is single: every item is cleared first, only the tapped one is marked,
                // and a full refresh redraws all cells. If getItem returns null, currentSelectItem
                // becomes null and the button is disabled.
                PhoneRechargeItemViewModel item = phoneRechargeItemAdapter.getItem(position);
                for (PhoneRechargeItemViewModel phoneRechargeItemViewModel : phoneRechargeItemAdapter.getData()) {
                    phoneRechargeItemViewModel.isSelected = false;
                }
                if (item != null) {
                    item.isSelected = true;
                }
                phoneRechargeItemAdapter.notifyDataSetChanged();
                currentSelectItem = item;
                refreshConfirmButton();
            }
        });


    }


    private void refreshConfirmButton() {
        viewBinding.btnRechargeConfirm.setEnabled(currentSelectItem != null);
    }


    private String getUserLoginPhone() {
        String loginPhone = userInfoModel.getLoginPhone();
        // Groups the digits as three, four and the rest, so 12345678901 becomes 123 4567 8901. A
        // login phone shorter than seven characters makes substring throw.
        return loginPhone.substring(0, 3) + " " + loginPhone.substring(3, 7) + " " + loginPhone.substring(7, loginPhone.length());
    }

    private void jumpToConfirmPage() {
        Map ob = new HashMap();
        // The key matches the extra_data field that PhoneRechargeConfirmActivity reads the option
        // from.
        ob.put("extra_data", currentSelectItem);
        LPRouter.go(this, "phone_recharge_confirm", ob);
    }

    @Override
    public void loadPhoneRechargeConfigSuccess(List<PhoneRechargeItemViewModel> data) {
        // An empty or null list leaves the adapter and selection untouched, so on first load the
        // button stays disabled.
        if (Utility.listHasElement(data)) {
            // Using the first option as the default lets confirm work without a tap.
            currentSelectItem = data.get(0);//初始选第一个跳转
            phoneRechargeItemAdapter.setNewData(data);
        }
        refreshConfirmButton();
    }

    @Override
    public void loadConfigFailed(String message) {
        showHUD(message, -1);
    }

    /**
     * 兑换失败
     *
     * @param message
     */
    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("phone_recharge_failed")
            }
    )
    public void phoneRechargeFailed(String message) {
        // Empty or null messages are dropped rather than shown.
        if (!TextUtils.isEmpty(message)) {
            HudManagementTool.getInstance().addElementForInfoView(message);
        }
    }
}
