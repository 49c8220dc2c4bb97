/*
 * Shows a narrow confirmation window for exchanging beans for the red pocket item that the
 * recharge list passes in under extra_data. Confirming runs two presenter steps: an inventory
 * check, then the recharge, which starts only from the productsCanExchange callback. A successful
 * recharge shows a notice whose button closes the window. The progress overlay raised on confirm
 * stays up across both steps and is removed only by the success, lock or failure callbacks. The
 * farmer profile is loaded at start so the user name can be shown.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;
import android.view.WindowManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityRedPocketExchangeConfirmBinding;
import com.normetix.business.mall.model.PhoneRechargeItemViewModel;
import com.normetix.business.mall.presenter.RedPocketExchangePresenter;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixSimpleDialog;
import com.normetix.common.view.hud.HudManagementTool;

import javax.inject.Inject;

public class RedPocketExchangeConfirmActivity extends BaseActivity<ActivityRedPocketExchangeConfirmBinding> implements RedPocketExchangeView {
    /**
     * Filled by LPRouter.bind from the extra_data route parameter; onCreateSubView reads
     * productId, itemId, price and bean from it, so it must be non-null before those lines run.
     */
    @Extra("extra_data")
    public PhoneRechargeItemViewModel viewModel;

    @Inject
    RedPocketExchangePresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        LPRouter.bind(this);
        // The full-screen flag, fixed 331dp width and no finish on outside touch make the activity
        // act like a modal dialog that only its buttons close.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = UIUtil.dip2pixel(this, 331.0F);
        getWindow().setAttributes(lp);
        LPRouter.bind(this);
        setTitle("");
        presenter.loadUserFarmerInfo();
        viewBinding.txtTips2.setText(getString(R.string.label_red_pocket_confirm_tips_2, getString(R.string.app_name)));
        viewBinding.txtPrice.setText(viewModel.price + getString(R.string.label_rmb));
        viewBinding.txtBean.setText(viewModel.bean + "颗");
        viewBinding.btnConfirm.setOnClickListener(v -> {
            showProgressText(getString(R.string.label_red_pocket_recharging), false);
            // Quantity is always 1; the outcome comes back through productsCanExchange,
            // productsLock or failed.
            presenter.checkInventory(viewModel.productId, viewModel.itemId, 1);
        });
        viewBinding.btnCancel.setOnClickListener(v -> finish());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_pocket_exchange_confirm;
    }

    @Override
    protected Boolean needSwipeBack() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void rechargeSuccess() {
        dismissProgressText();
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setMessage("兑换红包申请已提交， 我们将会在三个工作日内完成您的提现审核。")
                .setPositiveBtnText("好的")
                .isShowCancelBtn(false)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        RedPocketExchangeConfirmActivity.this.onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    @Override
    public void loadFarmerProfileSuccess(FarmerProfileViewModel viewModel) {
        viewBinding.txtName.setText(viewModel.userName);
    }

    @Override
    public void productsCanExchange() {
        // Second step of the exchange: runs only after the inventory check passes, reuses the same
        // product and item ids, and keeps the progress overlay showing.
        presenter.recharge(viewModel.productId, viewModel.itemId);
    }

    @Override
    public void productsLock(String errorTips) {
        dismissProgressText();
        HudManagementTool.getInstance().addElementForInfoView(errorTips);
    }

    @Override
    public void failed(String failedTips) {
        dismissProgressText();
        showHUD(failedTips, -1);
    }
}
