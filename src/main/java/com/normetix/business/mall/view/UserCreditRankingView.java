/*
 * What the presenter reports to the bean ranking screen (implemented by UserCreditRankingActivity).
 */
package com.normetix.business.mall.view;

import com.normetix.base.view.BaseView;
import com.normetix.business.mall.model.UserCreditRankingItemViewModel;

import java.util.List;

public interface UserCreditRankingView extends BaseView {
    void showRanking(List<UserCreditRankingItemViewModel> ranking);
}
