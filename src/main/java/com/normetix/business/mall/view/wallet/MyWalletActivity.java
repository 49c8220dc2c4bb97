/*
 * Shows the user's wallet and controls the path into withdrawal, bean exchange and transaction
 * history. onCreateSubView starts six presenter loads, and each success callback writes into the
 * single mViewModel and updates the matching views. That model is then passed as extra_data to the
 * withdraw, bean exchange and passport auth routes. The withdraw button checks passportAuth and
 * wechatNickname to choose between one of three prompts and going straight to withdrawal. Bus
 * events refresh the balance after withdrawal or exchange, and record a new passport auth or
 * WeChat binding; a binding then opens withdrawal after one second.
 */
package com.normetix.business.mall.view.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.PlatformBindTool;
import com.normetix.business.databinding.ActivityMyWalletBinding;
import com.normetix.business.mall.model.MyWalletViewModel;
import com.normetix.business.mall.model.WithdrawProcessModel;
import com.normetix.business.mall.presenter.MyWalletPresenter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixSimpleDialog;

import java.util.HashMap;

import javax.inject.Inject;

public class MyWalletActivity extends BaseActivity<ActivityMyWalletBinding> implements MyWalletView {

    @Inject public MyWalletPresenter presenter;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        RxBus.getDefault().register(this);
        UIUtil.setUnderLineForTextView(viewBinding.txtBeanExchange);
        initViewListener();

        // 拉取配置信息
        presenter.loadWithdrawConfig();
        presenter.loadBeanExchangeRate();
        presenter.loadUserAuthInfo();
        presenter.loadPassportAuth();
        presenter.loadUserBalance();
        presenter.loadWithdrawProcess();
    }

    @Inject public UserInfoModel userInfoModel;
    /**
     * This is the single model all callbacks write into, and the one handed on to the withdraw,
     * exchange and passport auth pages.
     */
    private MyWalletViewModel mViewModel = new MyWalletViewModel();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    private void initViewListener() {
        viewBinding.btnWithdraw.setOnClickListener(view -> {
            // The outcome depends on two facts: no passport auth with a nickname gives prompt 1;
            // passport auth without a nickname gives prompt 2; neither gives prompt 3; both go
            // straight to withdrawal. An empty nickname counts as not bound.
            if (!mViewModel.passportAuth && !TextUtils.isEmpty(mViewModel.wechatNickname)) {
                // 没有实名但已绑定微信号
                showNewDialog(1);
            } else if (mViewModel.passportAuth && TextUtils.isEmpty(mViewModel.wechatNickname)) {
                // 有实名没有绑定微信号
                showNewDialog(2);
            } else if (!mViewModel.passportAuth && TextUtils.isEmpty(mViewModel.wechatNickname)) {
                // 没有实名也没有绑定微信号
                showNewDialog(3);
            } else {
                jumpToWithdrawPage();
            }
        });

        viewBinding.btnTransactions.setOnClickListener(view -> {
            // The history button and the error tips link open the same page with type 1; only the
            // tips link passes isFromTips as true.
            jumpToTransactionPage(1, false);
        });

        viewBinding.txtBeanExchange.setOnClickListener(view -> {
            jumpToBeanExchangePage();
        });

        viewBinding.txtErrorTips.setOnClickListener(view -> {
            jumpToTransactionPage(1, true);
        });
    }

    /**
     * The type goes under extra_data and the flag under extra_type.
     */
    private void jumpToTransactionPage(int type, boolean isFromTips) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_data", type);
        params.put("extra_type", isFromTips);
        LPRouter.go(this, "transaction", params);
    }

    private void jumpToWithdrawPage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_data", mViewModel);
        LPRouter.go(this, "withdraw", params);
    }

    private void jumpToBeanExchangePage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("extra_data", mViewModel);
        LPRouter.go(this, "exchange_bean", params);
    }

    /**
     * These constants hold the same values, 1 to 3, that the withdraw click passes to
     * showNewDialog as literals.
     */
    private final static int DIALOG_TYPE_ONLY_PASSPORT = 1;
    private final static int DIALOG_TYPE_ONLY_WECHAT = 2;
    private final static int DIALOG_TYPE_BOTH = 3;

    /**
     * Any action other than 1 or 2 falls through to the combined message.
     */
    private void showNewDialog(int action) {
        String message = "";
        if (action == DIALOG_TYPE_ONLY_PASSPORT) {
            message = "提现到微信需先验证实名并绑定微信，同时确保对应微信实名信息和认证实名信息一致，请进行实名认证";
        } else if (action == DIALOG_TYPE_ONLY_WECHAT) {
            message = "提现到微信需先验证实名并绑定微信，同时确保对应微信实名信息和认证实名信息一致，请先绑定微信";
        } else {
            message = "提现到微信需先验证实名并绑定微信，同时确保对应微信实名信息和认证实名信息一致，请进行实名认证并绑定微信";
        }
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setTitle(getString(R.string.label_tips))
                .setMessage(message)
                .setPositiveBtnText(getString(R.string.label_confirm))
                .setCancelBtnText(getString(R.string.action_cancel))
                .isWechatStyle()
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        // Only type 2 starts WeChat binding; types 1 and 3 both go to passport
                        // auth first, so type 3 needs another withdraw click after that to prompt
                        // for binding.
                        if (action == DIALOG_TYPE_ONLY_WECHAT) {
                            // 绑定微信
                            PlatformBindTool.getDefault().operation(MyWalletActivity.this, 0);
                        } else {
                            // 实名认证
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("extra_data", mViewModel);
                            LPRouter.go(MyWalletActivity.this, "passport_auth", params);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    @Override
    public void loadBalanceSuccess(double balance) {
        mViewModel.balance = balance;
        // The displayed text comes from getBalanceInUI, which uses the balance that was just
        // stored.
        viewBinding.txtBalance.setText(mViewModel.getBalanceInUI());
    }

    @Override
    public void getAuthInfoSuccess(String wechatId, String wechatNickname) {
        mViewModel.wechatId = wechatId;
        mViewModel.wechatNickname = wechatNickname;
    }

    @Override
    public void getUserPassportAuthInfoSuccess() {
        if (mViewModel != null) {
            mViewModel.passportAuth = true;
        }
    }

    @Override
    public void loadBeanExchangeRateSuccess(double val) {
        // The rate is truncated, so 99.9 becomes 99, both in the model passed to the exchange page
        // and in the label.
        int rate = (int)val;
        mViewModel.exchangeRate = rate;
        viewBinding.txtRate.setText("1元=" + rate + "智农豆");
    }

    @Override
    public void loadWithdrawProcessSuccess(WithdrawProcessModel processModel) {
        mViewModel.processModel = processModel;
        // The error tips link is shown only when some withdrawal record is not successful, and its
        // underline is reapplied each time its text is set.
        if (processModel.allWithdrawRecordSuccess()) {
            viewBinding.txtErrorTips.setVisibility(View.GONE);
        } else {
            viewBinding.txtErrorTips.setText(processModel.getErrorTipsInWallet());
            UIUtil.setUnderLineForTextView(viewBinding.txtErrorTips);
            viewBinding.txtErrorTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void withdrawAccessible() {
        // The presenter decides whether the withdraw button is visible, through this method and
        // withdrawDisable.
        viewBinding.btnWithdraw.setVisibility(View.VISIBLE);
    }

    @Override
    public void withdrawDisable() {
        viewBinding.btnWithdraw.setVisibility(View.GONE);
    }

    @Override
    public void failed(String msg) {
        dismissProgressText();
        // The error message is compared against the known bind error codes, and any other message
        // is shown as given.
        if (msg.equals("80125")) {
            // 微信被绑定在其它账号上面了
            showHUD("绑定失败，该微信已与另一个" + getString(R.string.app_name) + "帐号绑定",
                    -1);
        } else if (msg.equals("80124")) {
            // 当前帐号已绑定另一个微信号
            showHUD("绑定失败, 当前帐号已绑定另一个微信号", -1);
        } else {
            showHUD(msg, -1);
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("withdraw_success")
    })
    public void withdrawCallback(String event) {
        if (!TextUtils.isEmpty(event)) {
            // 拉取配置信息
            presenter.loadWithdrawConfig();
            presenter.loadUserBalance();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("exchange_bean_success")
    })
    public void exchangeBeanSuccess(String event) {
        if (!TextUtils.isEmpty(event)) {
            // 刷新余额
            presenter.loadUserBalance();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("passport_auth_success")
    })
    public void passportAuthSuccess(String event) {
        if (!TextUtils.isEmpty(event)) {
            if (mViewModel != null) {
                mViewModel.passportAuth = true;
            }
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("wechat_bind_success")
    })
    public void wechatBindSuccess(MyWalletViewModel newModel) {
        // Only the WeChat id and nickname are copied from the event model; the other fields of
        // mViewModel are kept.
        if (newModel != null) {
            if (mViewModel != null) {
                mViewModel.wechatId = newModel.wechatId;
                mViewModel.wechatNickname = newModel.wechatNickname;
                showHUD("微信绑定成功", 1);
                // 延迟一秒，跳到提现页面
                viewBinding.llayoutRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jumpToWithdrawPage();
                    }
                }, 1000);
            }
        }
    }
}
