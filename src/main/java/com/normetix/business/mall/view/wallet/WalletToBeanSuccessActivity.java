/*
 * Shows the confirmation after wallet balance is exchanged for beans, with a link that routes to
 * user_credit_detail. Both the OK button and the system back press end in onBackPressed. That
 * method posts exchange_bean_success on RxBus before closing, so listeners hear of the exchange
 * however the screen is left.
 */
package com.normetix.business.mall.view.wallet;

import android.os.Bundle;

import com.normetix.apt.LPRouter;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityWalletToBeanSuccessBinding;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;

public class WalletToBeanSuccessActivity extends BaseActivity<ActivityWalletToBeanSuccessBinding> {

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        UIUtil.setStatusBarColor(this, getResources().getColor(R.color.normetix_bg_window));
        UIUtil.setUnderLineForTextView(viewBinding.txtCheckBean);
        // The OK button reuses onBackPressed instead of finish(), so the success event is posted
        // on this path too.
        viewBinding.btnOk.setOnClickListener(v -> {
            onBackPressed();
        });
        viewBinding.txtCheckBean.setOnClickListener(v -> LPRouter.go(this, "user_credit_detail"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_to_bean_success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        RxBus.getDefault().post("exchange_bean_success", "exchange_bean_success");
        super.onBackPressed();
    }
}
