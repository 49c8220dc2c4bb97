/*
 * Shows a statistics summary for the logged-in user. On creation it asks the presenter for data
 * and shows a loading indicator. The presenter answers through the NewStatisticalMainView
 * callbacks: getDataSuccess fills the screen and getDataFailed shows the error; both dismiss the
 * indicator. Tapping a count tile opens the learner list filtered by a type string, and the date
 * button opens a date-selection page.
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityNewStatisticalMainBinding;
import com.normetix.business.statistical.model.NewStatisticalMainViewModel;
import com.normetix.business.statistical.model.StatisticalRequestModel;
import com.normetix.business.statistical.presenter.NewStatisticalMainPresenter;
import com.normetix.common.utils.DateUtil;
import com.normetix.common.utils.ImageUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class NewStatisticalMainActivity extends BaseActivity<ActivityNewStatisticalMainBinding> implements NewStatisticalMainView {

    @Inject
    UserInfoModel userInfoModel;

    @Inject
    NewStatisticalMainPresenter newStatisticalMainPresenter;


    @Override
    @InjectComponent("StatisticalComponent")
    public void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_statistic_detail));
        // The request carries the current user's id and a fixed type of "1".
        StatisticalRequestModel requestModel = new StatisticalRequestModel();
        requestModel.setUserId(userInfoModel.getUserId());
        requestModel.setType("1");
        // The indicator is shown before the request is sent, so each presenter callback can
        // dismiss it.
        showProgressText(getString(R.string.toast_loading), true);
        newStatisticalMainPresenter.getStatisticalData(requestModel);
        // The listeners do not depend on the loaded data, so the tiles respond even if the request
        // fails.
        initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_statistical_main;
    }

    @Override
    public void getDataSuccess(NewStatisticalMainViewModel newStatisticalMainViewModel) {
        dismissProgressText();
        refreshUI(newStatisticalMainViewModel);
    }

    @Override
    public void getDataFailed(String errorMessage) {
        showToast(errorMessage);
        dismissProgressText();
    }

    /**
     * Called only from getDataSuccess, so it runs only with a loaded model. Learning durations are
     * formatted by DateUtil.durationHMS, and the counts are written as plain numbers.
     */
    private void refreshUI(NewStatisticalMainViewModel viewModel) {
        viewBinding.txtUserName.setText(viewModel.getUserName());
        viewBinding.txtUserType.setText(viewModel.getType());
        ImageUtil.showUserAvatar(this, viewBinding.imgAvatar, viewModel.getUrl());
        viewBinding.txtDailyIncrease.setText(String.valueOf(viewModel.getTodayCreate()));
        viewBinding.txtDailyOnline.setText(String.valueOf(viewModel.getTodayLogin()));
        viewBinding.txtTotalUser.setText(String.valueOf(viewModel.getTotalUsers()));
        viewBinding.txtDailyTime.setText(DateUtil.durationHMS(viewModel.getTodayLearn()));
        viewBinding.txtTotalTime.setText(DateUtil.durationHMS(viewModel.getTotalLearn()));
    }

    private void initListener() {
        viewBinding.layoutDailyIncrease.setOnClickListener(v -> {
            go("create");
        });
        viewBinding.layoutDailyOnline.setOnClickListener(v -> {
            go("login");
        });
        viewBinding.layoutTotalUser.setOnClickListener(v -> {
            go("users");
        });
        viewBinding.btnSelectDate.setOnClickListener(v -> {
            LPRouter.go(this, "new_statistical_date_select");
        });
    }

    /**
     * Each tile passes its own type string, "create", "login" or "users", to the same learner-list
     * page as extra_type.
     */
    private void go(String extra_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("extra_type", extra_type);
        LPRouter.go(this, "new_learner_list", params);
    }
}
