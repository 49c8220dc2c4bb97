/*
 * The administrator's statistics of a chosen day (route new_statistical_date_select): new users,
 * users online and study time of the area on that day.
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityStatisticalDateSelectBinding;
import com.normetix.business.statistical.model.NewStatisticalMainViewModel;
import com.normetix.business.statistical.model.StatisticalRequestModel;
import com.normetix.business.statistical.presenter.NewStatisticalMainPresenter;
import com.normetix.common.utils.DateUtil;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Activity that reuses NewStatisticalMainPresenter and its view for a single day: each picked date
 * builds a request in load, and getDataSuccess fills three texts.
 */
public class StatisticalDateSelectActivity extends BaseActivity<ActivityStatisticalDateSelectBinding> implements NewStatisticalMainView {
    @Inject
    UserInfoModel userInfoModel;
    @Inject
    NewStatisticalMainPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistical_date_select;
    }

    @Override
    @InjectComponent("StatisticalComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_select_date);
        Calendar today = Calendar.getInstance();
        // Dates after today cannot be picked.
        viewBinding.datePicker.setMaxDate(today.getTimeInMillis());
        // The listener runs on each date change; DatePicker months start at 0, hence month + 1
        // before formatting.
        viewBinding.datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                (picker, year, month, day) -> load(year, month + 1, day));
        // Loads today at once, so the screen has figures before any date is picked.
        load(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    private void load(int year, int month, int day) {
        StatisticalRequestModel requestModel = new StatisticalRequestModel();
        requestModel.setUserId(userInfoModel.getUserId());
        requestModel.setType("1");
        // Zero-padded year-month-day, e.g. month 3 and day 2 become "03" and "02"; Locale.ROOT
        // keeps ASCII digits whatever the device language.
        requestModel.setDate(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day));
        presenter.getStatisticalData(requestModel);
    }

    @Override
    public void getDataSuccess(NewStatisticalMainViewModel model) {
        viewBinding.txtDayIncrease.setText(getString(R.string.label_day_increase, model.getTodayCreate()));
        viewBinding.txtDayOnline.setText(getString(R.string.label_day_online, model.getTodayLogin()));
        // The day's study time is formatted as hours-minutes-seconds through DateUtil.
        viewBinding.txtDayTime.setText(getString(R.string.label_day_time, DateUtil.durationHMS(model.getTodayLearn())));
    }

    @Override
    public void getDataFailed(String errorMessage) {
        // On failure the texts keep the figures of the previously loaded day.
        showToast(errorMessage);
    }
}
