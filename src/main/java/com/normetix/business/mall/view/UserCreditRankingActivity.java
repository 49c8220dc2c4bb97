/*
 * The bean ranking (route user_credit_ranking, from the bean detail screen): the users holding the
 * most beans, the user's own place marked.
 */
package com.normetix.business.mall.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityUserCreditRankingBinding;
import com.normetix.business.mall.model.UserCreditRankingItemViewModel;
import com.normetix.business.mall.presenter.UserCreditRankingPresenter;
import com.normetix.business.mall.view.adapter.UserCreditRankingRecyclerAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * Loads the ranking once and shows it; there is no paging and no load-more.
 */
public class UserCreditRankingActivity extends BaseActivity<ActivityUserCreditRankingBinding> implements UserCreditRankingView {
    @Inject
    UserCreditRankingPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;
    private UserCreditRankingRecyclerAdapter adapter;

    @InjectComponent("MallComponent")
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.title_credit_ranking));
        // The adapter gets the current user's id when it is built, so that it can mark that user's
        // row in every later showRanking.
        adapter = new UserCreditRankingRecyclerAdapter(userInfoModel.getUserId());
        viewBinding.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerContent.setAdapter(adapter);
        // The request starts only after the adapter is attached, because showRanking writes
        // straight into the adapter.
        presenter.loadRanking();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_credit_ranking;
    }

    @Override
    public void showRanking(List<UserCreditRankingItemViewModel> ranking) {
        // setNewData replaces the whole list, so a later answer shows only the latest ranking.
        adapter.setNewData(ranking);
    }
}
