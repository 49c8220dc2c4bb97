/*
 * Presents a dialog-styled notice after a successful product exchange, showing a hotline number
 * and an OK button. Tapping the number does not dial here. Instead the dialog closes and posts the
 * number text on RxBus under mall_products_dail_phone, leaving the call to whatever subscribes to
 * that tag. OK simply finishes the activity.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityProductsExchangeSuccessDialogBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;

public class ProductsExchangeSuccessDialog extends BaseActivity<ActivityProductsExchangeSuccessDialogBinding> {
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        // Same dialog styling as the recharge confirm screen: fullscreen, no finishing on outside
        // touches, but 276dp wide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置弹窗以外部分不可点击
        setFinishOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = UIUtil.dip2pixel(this, 276);
        getWindow().setAttributes(params);
        setTitle("");
        viewBinding.txtPhoneNumber.setText("010-55501234");

        viewBinding.txtPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askToCallPhone();
            }
        });
        viewBinding.txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_products_exchange_success_dialog;
    }

    @Override
    protected Boolean needSwipeBack() {
        return false;
    }

    private void askToCallPhone() {
        viewFinish();
        // The payload is the TextView's CharSequence as returned by getText, not a String, and it
        // is read after viewFinish has been called.
        RxBus.getDefault().post("mall_products_dail_phone",viewBinding.txtPhoneNumber.getText());
    }
}
