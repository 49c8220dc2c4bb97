/*
 * What the presenter reports to the withdraw screen (implemented by WithdrawActivity).
 */
package com.normetix.business.mall.view.wallet;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.WithdrawDetailViewModel;

import java.util.List;

/**
 * Callbacks from the withdraw presenter. The detail, check and success callbacks each carry a
 * WithdrawDetailViewModel, and failed carries the message to show.
 */
public interface WithdrawView extends BaseView {
    /**
     * The rules arrive as plain strings, each one shown as its own row.
     */
    void loadWithdrawRuleSuccess(List<String> withdrawRuleList);

    void loadWithdrawDetailSuccess(WithdrawDetailViewModel withdrawDetailViewModel);

    void withdrawSuccess(WithdrawDetailViewModel viewModel);

    void checkSuccess(WithdrawDetailViewModel viewModel);

    void failed(String msg);
}
