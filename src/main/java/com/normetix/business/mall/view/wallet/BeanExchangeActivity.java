/*
 * Lets the user convert wallet balance into beans at the rate carried in routerModel, which the
 * launching screen passes as extra_data. Startup binds the extras, registers on the event bus,
 * shows a consent dialog, wires the number picker and buttons, and then fills the labels. Each
 * edit in the picker goes through refreshExchangeData, which stores exchangeCount and redraws the
 * bean and money totals. The exchange button validates the count, asks for confirmation and calls
 * presenter.exchange; the result comes back through exchangeSuccess or failed. Bus events tagged
 * exchange_bean_success, or a dismissal before the user agreed, close the screen.
 */
package com.normetix.business.mall.view.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityBeanExchangeBinding;
import com.normetix.business.mall.model.MyWalletViewModel;
import com.normetix.business.mall.presenter.BeanExchangePresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.view.NormetixNumberPickerView;
import com.normetix.common.view.NormetixSimpleDialog;

import javax.inject.Inject;

import timber.log.Timber;

public class BeanExchangeActivity extends BaseActivity<ActivityBeanExchangeBinding> implements BeanExchangeView {

    @Inject
    BeanExchangePresenter presenter;

    @Extra("extra_data")
    public MyWalletViewModel routerModel;

    @Inject UserInfoModel userInfoModel;

    /**
     * Starts at 1, but initData overwrites it with 0 when the balance is below 1.
     */
    private int exchangeCount = 1;
    /**
     * Set only by the consent dialog's buttons, and read by dialogDismiss to decide whether a
     * dismissal should leave the screen.
     */
    private boolean hasAgree = false;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // showDialog and initViewListener dereference routerModel, so the extras must be bound
        // before either runs.
        RouterConfig.bindLPRouter(this);
        // Paired with the unregister in onDestroy, so the two @Subscribe handlers only receive
        // events while this screen is alive.
        RxBus.getDefault().register(this);
        showDialog();
        initViewListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bean_exchange;
    }

    /**
     * The consent dialog cannot be closed by an outside touch, so the user must pick confirm or
     * cancel; with the dismiss callback on, dialogDismiss leaves the screen unless confirm set
     * hasAgree first.
     */
    private void showDialog() {
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setTitle(getString(R.string.label_tips))
                .setMessage(getString(R.string.dialog_wallet_to_bean_tips, routerModel.exchangeRate))
                .isShowCancelBtn(true)
                .setPositiveBtnText(getString(R.string.label_confirm))
                .setCancelBtnText(getString(R.string.action_cancel))
                .isCanTouchOutsideCancel(false)
                .isNeedDismissCallback(true)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        hasAgree = true;
                    }

                    @Override
                    public void onCancel() {
                        hasAgree = false;
                        // Declining the exchange terms leaves the screen instead of letting the
                        // user continue.
                        onBackPressed();
                    }
                })
                .show();
    }

    /**
     * The checks run in order: a zero count shows a toast, a balance below 1 shows an
     * insufficient-balance notice, and otherwise a confirmation shows the count and count times
     * rate (count 5, rate 100 gives 5 and 500).
     */
    private void showExchangeDialog() {
        if (exchangeCount <= 0) {
            showHUD("兑换数量不能为0", -1);
            return;
        }
        // The whole balance is checked here, not the count; the upper limit on the count comes
        // from the picker maximum set in initViewListener.
        if (routerModel.balance < 1) {
            new NormetixSimpleDialog.Builder()
                    .setContext(this)
                    .setTitle(getString(R.string.label_tips))
                    .setMessage("你的奖励金余额不足")
                    .isShowCancelBtn(false)
                    .setPositiveBtnText(getString(R.string.label_confirm))
                    .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show();
        } else {
            new NormetixSimpleDialog.Builder()
                    .setContext(this)
                    .setTitle(getString(R.string.label_tips))
                    .setMessage(getString(R.string.dialog_wallet_to_bean_confirm, exchangeCount, exchangeCount * routerModel.exchangeRate))
                    .setPositiveBtnText(getString(R.string.label_confirm))
                    .setCancelBtnText(getString(R.string.action_cancel))
                    .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                        @Override
                        public void onConfirm() {
                            // The progress text is cleared again in exchangeSuccess or failed,
                            // whichever the presenter calls back.
                            showProgressText("正在兑换", false);
                            presenter.exchange(exchangeCount);
                        }

                        @Override
                        public void onCancel() {
                        }
                    })
                    .show();
        }
    }

    private void initViewListener() {
        viewBinding.viewNumberPicker.setMinDefaultNum(1);
        // The cast truncates, so a balance of 12.8 allows at most 12, and a balance of 0.5 gives a
        // maximum of 0 while the minimum stays 1.
        viewBinding.viewNumberPicker.setMaxValue((int)routerModel.balance);
        viewBinding.viewNumberPicker.setCurrentNum(1);
        viewBinding.viewNumberPicker.setmOnClickInputListener(onNumberPickerListener);
        viewBinding.viewNumberPicker.setOnInputNumberListener(onInputNumberListener);
        viewBinding.btnExchange.setOnClickListener(view -> {
            showExchangeDialog();
        });
        viewBinding.btnExchangeAll.setOnClickListener(view -> {
            // Only whole units are taken, so a balance of 9.99 sets the picker to 9.
            int allMoney = (int)routerModel.balance;
            viewBinding.viewNumberPicker.setCurrentNum(allMoney);
        });
    }

    private void initData() {
        if (routerModel != null) {
            viewBinding.txtExchangeRate.setText("1元=" + routerModel.exchangeRate + "智农豆");
            viewBinding.txtBonusEnable.setText(StringUtil.doubleToStringPointSaveTwo(routerModel.balance) + "元可用");
            // Below 1 the count is set to 0, so pressing exchange hits the zero guard in
            // showExchangeDialog; otherwise it is set to 1, matching the picker's initial value.
            refreshExchangeData(routerModel.balance < 1 ? 0 : 1);
        }
    }

    /**
     * Only the minimum warning does anything, and it only logs; reaching the inventory or maximum
     * limit is ignored.
     */
    private NormetixNumberPickerView.OnClickInputListener onNumberPickerListener = new NormetixNumberPickerView.OnClickInputListener() {

        @Override
        public void onWarningForInventory(int currentNum) {
        }

        @Override
        public void onWarningMaxInput(int currentNum) {
        }

        @Override
        public void onWarningMinInput(int currentNum) {
            Timber.e("_dev_user >>> onWarningMinInput");
        }
    };

    private NormetixNumberPickerView.OnInputNumberListener onInputNumberListener = new NormetixNumberPickerView.OnInputNumberListener() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every text change re-reads the picker's current number, so typed and button-driven
            // edits both update exchangeCount.
            refreshExchangeData(viewBinding.viewNumberPicker.getNumText());
        }
    };

    /**
     * Count 3 at rate 100 shows 300 plus the bean title, and the money label shows the count
     * formatted by doubleToStringPointSaveTwo followed by 元.
     */
    private void refreshExchangeData(int exchangeCount) {
        this.exchangeCount = exchangeCount;
        viewBinding.txtExchangeBean.setText(this.exchangeCount * routerModel.exchangeRate + " " + getString(R.string.title_credit_bean));
        viewBinding.txtExchangeMoney.setText(StringUtil.doubleToStringPointSaveTwo(this.exchangeCount) + "元");
    }

    @Override
    public void exchangeSuccess() {
        dismissProgressText();
        // This only navigates; leaving this screen depends on the exchange_bean_success bus event
        // handled below.
        LPRouter.go(BeanExchangeActivity.this, "exchange_bean_success");
    }

    @Override
    public void failed(String msg) {
        dismissProgressText();
        showHUD(msg, -1);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("exchange_bean_success")
    })
    public void exchangeBeanSuccess(String event) {
        // A null or empty payload is ignored, so only a non-empty event closes the screen.
        if (!TextUtils.isEmpty(event)) {
            onBackPressed();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("dialog_dismiss")
    })
    public void dialogDismiss(String event) {
        // A dismissal after the user confirmed the terms is ignored; otherwise the screen closes.
        if (!TextUtils.isEmpty(event) && !hasAgree){
            onBackPressed();
        }
    }
}
