/*
 * Shows a narrow, dialog-styled confirmation for one top-up option and carries out the purchase in
 * two presenter steps. Confirm shows a progress text and asks the presenter to check inventory for
 * the option with a count of 1. productsCanExchange then starts the recharge, while productsLock
 * or failed end the attempt with a message. phoneRechargeSuccess opens the result page and closes
 * this one. Every ending callback dismisses the progress text, but productsCanExchange leaves it
 * up because the recharge call is still pending.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityPhoneRechargeConfirmBinding;
import com.normetix.business.mall.model.PhoneRechargeItemViewModel;
import com.normetix.business.mall.presenter.PhoneRechargeConfirmPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.hud.HudManagementTool;

import javax.inject.Inject;

public class PhoneRechargeConfirmActivity extends BaseActivity<ActivityPhoneRechargeConfirmBinding> implements PhoneRechargeConfirmView {
  @Inject
  PhoneRechargeConfirmPresenter presenter;
  @Extra("extra_data")
  public PhoneRechargeItemViewModel model;
  @Inject
  UserInfoModel userInfoModel;

  @Override
  @InjectComponent("MallComponent")
  protected void onCreateSubView(Bundle savedInstanceState) {
    RxBus.getDefault().register(this);
    LPRouter.bind(this);
    // A fullscreen window, no finishing on outside touches and a fixed width of 331dp converted to
    // pixels together make the activity look like a dialog.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    //设置弹窗以外部分不可点击
    setFinishOnTouchOutside(false);
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = UIUtil.dip2pixel(this, 331);
    getWindow().setAttributes(params);
    LPRouter.bind(this);
    setTitle("");
    // model comes from the extra_data extra bound above, so opening this screen without that extra
    // makes these reads throw.
    viewBinding.txtPrice.setText(String.valueOf(model.price));
    viewBinding.txtPhone.setText(String.valueOf(userInfoModel.getLoginPhone()));
    viewBinding.txtBean.setText(String.valueOf(model.bean));
    viewBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showProgressText(getString(R.string.label_phone_recharging), false);
        presenter.checkInventory(model.productId, model.itemId, 1);
      }
    });
    viewBinding.txtCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    viewBinding.imageCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });


  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_phone_recharge_confirm;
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
  public void phoneRechargeSuccess() {
    dismissProgressText();
    LPRouter.go(this, "phone_recharge_result");
    // Finishing after navigating means that going back from the result page skips this dialog.
    finish();
  }

  @Override
  public void failed(String message) {
    dismissProgressText();
    HudManagementTool.getInstance().addElementForInfoView(message);
  }

  @Override
  public void productsCanExchange() {
    // The progress text stays visible here because the recharge request is still running.
    presenter.phoneRecharge(model.productId, model.itemId);
  }

  @Override
  public void productsLock(String message) {
    dismissProgressText();
    HudManagementTool.getInstance().addElementForInfoView(message);
  }
}
