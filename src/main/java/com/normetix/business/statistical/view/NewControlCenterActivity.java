/*
 * Builds the management hub: each tile opens a routed page, and the injected user's admin type
 * decides which extra sections appear. Types 1 and 2 get the regional mission-detail entry, which
 * needs a numeric admin level and the user's declared location. Type 3 gets the class-management
 * and mission-management entries.
 */
package com.normetix.business.statistical.view;

import android.os.Bundle;
import android.view.View;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityNewControlCenterBinding;
import com.normetix.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class NewControlCenterActivity extends BaseActivity<ActivityNewControlCenterBinding> {

    @Inject
    UserInfoModel userInfoModel;

    @Override
    @InjectComponent("StatisticalComponent")
    public void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_manage_center);
        // The expert-group tile is hidden, so its click listener below never fires while it stays
        // GONE.
        viewBinding.layoutExpertGroup.setVisibility(View.GONE);
        viewBinding.layoutRealtimeMonitor.setOnClickListener(v -> {
            LPRouter.go(this, "train_classroom_monitor");
        });
        viewBinding.layoutStatistical.setOnClickListener(v -> {
            LPRouter.go(this, "new_statistical_main");
        });
        viewBinding.layoutExpertGroup.setOnClickListener(v -> {
            LPRouter.go(this, "expert_group_survey");
        });

        // 任务详情 - 本地区统计
        boolean userCanSeeMissionStatistic = userInfoModel.getAdminUserType() == 1 || userInfoModel.getAdminUserType() == 2;
        if (userCanSeeMissionStatistic) {
            viewBinding.llayoutMissionDetail.setOnClickListener(v -> {
                // 先check有没有用户分级
                String userLevel = userInfoModel.getAdminUserLevel();
                // The level must parse as an integer, because Integer.valueOf below would
                // otherwise throw NumberFormatException. A non-numeric level shows a permission
                // error and does not navigate.
                if (!StringUtil.canStringTransformToInteger(userLevel)) {
                    showHUD(getString(R.string.toast_user_permission_error), 0);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // Province, city and county names come from the declared location and narrow the
                // statistics to the user's own area.
                params.put("extra_province", userInfoModel.getDeclareLocation().getProvince().areaName);
                params.put("extra_city", userInfoModel.getDeclareLocation().getCity().areaName);
                params.put("extra_region", userInfoModel.getDeclareLocation().getCounty().areaName);
                params.put("extra_data", Integer.valueOf(userInfoModel.getAdminUserLevel()));
                params.put("extra_status", false);
                params.put("extra_year", "");
                LPRouter.go(this, "statistical_detail", params);
            });
            viewBinding.llayoutOuterMissionDetail.setVisibility(View.VISIBLE);
        } else {
            viewBinding.llayoutOuterMissionDetail.setVisibility(View.GONE);
        }
        // 管理员类型为3时显示班级管理与任务管理
        boolean userCanSeeLearnerTrack = userInfoModel.getAdminUserType() == 3;
        if (userCanSeeLearnerTrack) {
            viewBinding.llayoutOuterClass.setVisibility(View.VISIBLE);
            viewBinding.llayoutOuterMission.setVisibility(View.VISIBLE);

            // 班级管理
            viewBinding.llayoutClassManagement.setOnClickListener(v -> {
                LPRouter.go(this, "class_management");
            });
            // 任务管理
            viewBinding.llayoutMissionStatistic.setOnClickListener(v -> {
                LPRouter.go(this, "mission_statistic");
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_control_center;
    }
}
