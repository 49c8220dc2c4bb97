/*
 * The address form of a physical product's exchange (route products_shipping_address): takes the
 * order from the detail screen in extra_data, and once the receiver's name, mobile number and address
 * are filled in, places it. On success it announces mall_products_exchange_success with the product
 * id, on which the detail screen shows the success notice, and closes.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityShippingAddressBinding;
import com.normetix.business.mall.model.ProductsExchangeRequestModel;
import com.normetix.business.mall.model.ShippingAddressViewModel;
import com.normetix.business.mall.presenter.ShippingAddressPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.StringUtil;
import com.normetix.common.view.hud.HudManagementTool;

import javax.inject.Inject;

/**
 * Reads the receiver's details from the form, checks them, and hands the order from extra_data to
 * the presenter. The progress text shown before the call stays up until the presenter answers with
 * exchangeSuccess or failed.
 */
public class ShippingAddressActivity extends BaseActivity<ActivityShippingAddressBinding> implements ShippingAddressView {
    /**
     * Filled by RouterConfig.bindLPRouter in onCreateSubView. confirm writes the address into it
     * and exchangeSuccess reads its productId, so both rely on it being set.
     */
    @Extra("extra_data")
    public ProductsExchangeRequestModel model;

    @Inject
    ShippingAddressPresenter presenter;

    /**
     * bindLPRouter runs before the confirm listener is attached, so model is filled before any tap
     * can reach confirm.
     */
    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        setTitle(getString(R.string.title_shipping_address));
        viewBinding.btnConfirm.setOnClickListener(v -> confirm());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shipping_address;
    }

    /**
     * Each field is trimmed first, so input made only of spaces counts as empty. Name and address
     * are checked before the phone, which means a form missing a name shows the incomplete notice,
     * not the phone format notice. The model is changed only after both checks pass.
     */
    private void confirm() {
        ShippingAddressViewModel address = new ShippingAddressViewModel();
        address.receiverName = viewBinding.edtReceiverName.getText().toString().trim();
        address.receiverPhone = viewBinding.edtReceiverPhone.getText().toString().trim();
        address.address = viewBinding.edtReceiverAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address.receiverName) || TextUtils.isEmpty(address.address)) {
            HudManagementTool.getInstance().addElementForInfoView(getString(R.string.toast_shipping_address_incomplete));
            return;
        }
        if (!StringUtil.isPhoneNumber(address.receiverPhone)) {
            HudManagementTool.getInstance().addElementForInfoView(getString(R.string.toast_wrong_phone_format));
            return;
        }
        model.addressViewModel = address;
        showProgressText(getString(R.string.txt_loading), false);
        presenter.exchange(model);
    }

    @Override
    public void exchangeSuccess() {
        dismissProgressText();
        // The product id is posted before finish(), so the detail screen hears of the exchange
        // while this screen closes.
        RxBus.getDefault().post("mall_products_exchange_success", model.productId);
        finish();
    }

    @Override
    public void failed(String message) {
        // On failure the screen stays open with the form as typed, so the user can fix it and
        // confirm again.
        dismissProgressText();
        HudManagementTool.getInstance().addElementForInfoView(message);
    }
}
