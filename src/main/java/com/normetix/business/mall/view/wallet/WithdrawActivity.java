/*
 * Lets the user withdraw part of the wallet balance after accepting the labour agreement, through
 * a chain of presenter calls that report back via the WithdrawView callbacks. Startup loads the
 * rule text into the list. withdraw() validates the typed amount and asks for a calculation, and
 * loadWithdrawDetailSuccess shows a confirmation dialog. Confirming runs withdrawCheck,
 * checkSuccess then submits the withdrawal, and withdrawSuccess opens the result screen and
 * finishes. Errors from any step land in failed, and the amount field's watcher trims input to two
 * decimals.
 */
package com.normetix.business.mall.view.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.community.tool.ArticleItemTool;
import com.normetix.business.databinding.ActivityWithdrawBinding;
import com.normetix.business.mall.model.MyWalletViewModel;
import com.normetix.business.mall.model.WithdrawDetailViewModel;
import com.normetix.business.mall.presenter.WithdrawPresenter;
import com.normetix.business.mall.view.adapter.WithdrawStatementItemAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.NormetixSimpleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class WithdrawActivity extends BaseActivity<ActivityWithdrawBinding> implements WithdrawView, TextWatcher {

    private static final double WITHDRAW_MIN = 2;
    private static final double WITHDRAW_MAX = 200;
    @Inject
    WithdrawPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    /**
     * Wallet state read from the extra_data extra. Its balance caps the amount and fills the All
     * button, and its nickname is copied onto the withdrawal details.
     */
    @Extra("extra_data")
    public MyWalletViewModel viewModel;
    /**
     * Starts accepted. Each tap on the tick or on the agreement text flips it and swaps the tick
     * image.
     */
    private boolean agreeToProtocol = true;
    private WithdrawStatementItemAdapter adapter;

    @Override
    @InjectComponent("MallComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        RouterConfig.bindLPRouter(this);
        setTitle(getString(R.string.label_withdraw));
        initViewListener();
        initAdapter();
        String protocolHtml = "<a href=\"" + ServerUrlUtil.getEmploymentAgreement() + "\">《线上劳务用工协议》</a>";
        ArticleItemTool.getDefault().setHtmlText(viewBinding.txtProtocol, "我已阅读并接受"+protocolHtml);
        // viewModel must be non-null by this point, since its balance is read for the hint.
        UIUtil.setEditTextHintSize(viewBinding.edtPrice, getString(R.string.label_balance_remain) + viewModel.getBalanceInUI(), 16);
        // The rule list arrives in loadWithdrawRuleSuccess and replaces the adapter's data.
        presenter.loadWithdrawRule();
    }

    private void initAdapter() {
        adapter = new WithdrawStatementItemAdapter();
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerView.setAdapter(adapter);
    }

    private void initViewListener() {
        viewBinding.btnAll.setOnClickListener(v -> {
            // Puts the whole balance in as raw text; afterTextChanged then cuts any digits past
            // the second decimal place.
            viewBinding.edtPrice.setText(String.valueOf(viewModel.balance));
        });

        viewBinding.btnWithdraw.setOnClickListener(v -> {
            withdraw();
        });
        viewBinding.imageTick.setOnClickListener(v -> {
            toggleAgreeProtocol();
        });
        viewBinding.txtProtocol.setOnClickListener(v -> {
            toggleAgreeProtocol();
        });
        viewBinding.edtPrice.addTextChangedListener(this);
    }

    private void toggleAgreeProtocol() {
        agreeToProtocol = !agreeToProtocol;
        viewBinding.imageTick.setImageResource(agreeToProtocol ?
                R.drawable.icon_protocol_selected :
                R.drawable.icon_protocol_normal);
    }

    private void withdraw() {
        // Checks run in this order: empty input is ignored silently, then the agreement is
        // required, then the amount is parsed. With a balance of 10, "12.5" shows the
        // not-enough-balance HUD, "." fails to parse and shows the input-error toast, and "0"
        // returns with no message.
        if(TextUtils.isEmpty(viewBinding.edtPrice.getText().toString())){
            return;
        }
        if (!agreeToProtocol) {
            showProtocolCommitDialog();
            return;
        }
        String balance = viewBinding.edtPrice.getText().toString();
        try {
            double balanceNumber = Double.parseDouble(balance);
            if(balanceNumber==0){
                return;
            }
            if (balanceNumber > viewModel.balance) {
                showHUD("余额不足，无法提现", 0);
                return;
            }
            double balanceInput = Double.parseDouble(viewBinding.edtPrice.getText().toString());
            // The calculated details come back through loadWithdrawDetailSuccess.
            presenter.loadWithdrawCalcDetail(balanceInput);
        } catch (NumberFormatException e) {
            showToast("金额输入错误");
        }
    }

    private void showWithdrawDetailDialog(WithdrawDetailViewModel withdrawDetailViewModel) {
        // Copies the nickname from the wallet model onto the details that are later handed to
        // withdrawCheck.
        withdrawDetailViewModel.wechatNickname = viewModel.wechatNickname;
        WithdrawDetailConfirmDialog.getDefault().show(this, withdrawDetailViewModel, new NormetixSimpleDialog.OnDiaglogActionListener() {
            @Override
            public void onConfirm() {
                // Confirming only runs the check; the withdrawal itself is sent from checkSuccess.
                // Cancelling leaves the form as it is.
                presenter.withdrawCheck(withdrawDetailViewModel);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showProtocolCommitDialog() {
        // The dialog only informs. It has no cancel button and confirming does not change
        // agreeToProtocol, so the user still has to tick the agreement.
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setTitle(getString(R.string.label_tips))
                .setMessage("请阅读并接受《线上劳务用工协议》")
                .isWechatStyle()
                .isShowCancelBtn(false)
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_withdraw_apply_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_withdraw_apply_record) {
            // Opens the transaction route with extra_data 1, the value TransactionActivity's pager
            // maps to its first page, and extra_type false. The item is still passed on to super.
            Map<String, Object> bundle = new HashMap<>();
            bundle.put("extra_data", 1);
            bundle.put("extra_type", false);
            LPRouter.go(this, "transaction", bundle);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void loadWithdrawRuleSuccess(List<String> withdrawRuleList) {
        adapter.setNewData(withdrawRuleList);
    }

    @Override
    public void loadWithdrawDetailSuccess(WithdrawDetailViewModel withdrawDetailViewModel) {
        showWithdrawDetailDialog(withdrawDetailViewModel);
    }

    @Override
    public void withdrawSuccess(WithdrawDetailViewModel viewModel){
        // Forwards the details to the withdraw_result route and finishes, so going back from the
        // result screen does not return to this form.
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("extra_data", viewModel);
        LPRouter.go(this, "withdraw_result", bundle);
        finish();
    }

    @Override
    public void checkSuccess(WithdrawDetailViewModel viewModel) {
        // Second stage of the confirm flow: once the check passes, the same details are submitted
        // for withdrawal.
        presenter.withdraw(viewModel);
    }

    @Override
    public void failed(String msg) {
        // Clears the progress text before the error HUD appears.
        dismissProgressText();
        showHUD(msg, -1);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the first dot counts. For "12.345" the dot is at 2 and three digits follow, so the
        // character at index 5 is deleted, giving "12.34". Editing the Editable calls this watcher
        // again, so a pasted "1.23456" loses one digit per pass until "1.23" remains.
        String temp = editable.toString().trim();
        int posDot = temp.indexOf(".");
        if (posDot < 0) {
            return;
        }
        // keep at most two decimal places
        if (temp.length() - posDot - 1 > 2) {
            editable.delete(posDot + 3, posDot + 4);
        }
    }
}
