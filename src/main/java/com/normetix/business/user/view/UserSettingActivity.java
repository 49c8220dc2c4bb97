/*
 * Shows a list of settings rows, either passed in through extras or built as a default, and opens
 * the matching screen when a row is tapped. Guests see a reduced list and no logout button.
 * Logging out goes through a confirmation dialog into logoutAction, which clears stored user data,
 * notifies other components over RxBus and a local broadcast, and closes the screen. logoutAction
 * also runs when a state-2 login event arrives on the bus. The activity stays registered with
 * RxBus while it lives so that its two subscriber methods receive events.
 */
package com.normetix.business.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.apt.Extra;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.aop.RouterConfig;
import com.normetix.base.application.ApplicationContract;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoManager;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.tool.flutter.FlutterZheNyModuleTool;
import com.normetix.business.databinding.ActivityUserSettingBinding;
import com.normetix.business.statistical.tool.AppTimeRecodUtil;
import com.normetix.business.user.tool.UserConfigModuleRouter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.business.user.view.adapter.MyInfoItemAdapter;
import com.normetix.common.RxBus;
import com.normetix.common.UserBehaviorLogTool;
import com.normetix.common.adapter.item.CommonGridItem;
import com.normetix.common.utils.Utility;
import com.normetix.common.view.NormetixSimpleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserSettingActivity extends BaseActivity<ActivityUserSettingBinding> {

    @Inject
    UserInfoModel userInfoModel;

    /**
     * Rows supplied by the caller; they are copied into tmpSettingItems after filtering rather
     * than shown directly.
     */
    @Extra("extra_data")
    public List<CommonGridItem> settingItems;

    @Extra("extra_type")
    public int settingType;

    MyInfoItemAdapter recyclerAdapter;
    /**
     * The list handed to the adapter and indexed by tap position, so it has to stay the adapter's
     * data.
     */
    private List<CommonGridItem> tmpSettingItems = new ArrayList<>();
    /**
     * Formatted cache size, read and rewritten by ClearCacheDialogListener and shown as the
     * subtitle of the clear-cache row.
     */
    String cacheSize;

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        RouterConfig.bindLPRouter(this);
        // Registration is undone in onDestroy; without it the @Subscribe methods below would never
        // be called.
        RxBus.getDefault().register(this);
        // 0: settings page, 1: agriculture extension page
        if (this.settingType == 0) {
            setTitle(getString(R.string.btn_set));
        } else if (this.settingType == 1) {
            setTitle(getString(R.string.title_my_agriculture_extension));
        }
        // With no rows passed in, a default list is built: account security for signed-in users,
        // then about us.
        if (!Utility.listHasElement(settingItems)) {
            tmpSettingItems = new ArrayList<>();
            if(!userInfoModel.isGuest()) {
                tmpSettingItems.add(new CommonGridItem.Builder().setTitle(getResources().getString(R.string.label_account_security))
                        .setRouterConfig("account_security").build());
            }
            tmpSettingItems.add(new CommonGridItem.Builder().setTitle(getResources().getString(R.string.label_about_us)).build());
        } else {
            // tmpSettingItems is still empty here, so inserting at 0 just makes account security
            // the first row, ahead of the caller's rows.
            if (this.settingType == 0 && !userInfoModel.isGuest()) {
                tmpSettingItems.add(0,
                        new CommonGridItem.Builder().setTitle(getResources().getString(R.string.label_account_security))
                                .setRouterConfig("account_security").build());
            }
            for (CommonGridItem item : settingItems) {
                // Guests lose the change-password and account-security rows, e.g. a guest given
                // [change password, about us] ends up with [about us].
                if(userInfoModel.isGuest()) {
                    if(item.getItemTitle().equals(getResources().getString(R.string.label_change_pwd))
                            || item.getItemTitle().equals(getString(R.string.label_account_security))) {
                        continue;
                    } else {
                        tmpSettingItems.add(item);
                    }
                } else {
                    tmpSettingItems.add(item);
                }
            }
        }

        recyclerAdapter = new MyInfoItemAdapter();
        recyclerAdapter.setNewData(tmpSettingItems);
        viewBinding.recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerContent.setAdapter(recyclerAdapter);
        viewBinding.recyclerContent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are matched by their displayed title. About us opens the app's about view
                // only if the Application implements ApplicationContract, and otherwise nothing
                // happens. Every other row is routed by UserConfigModuleRouter.
                if (tmpSettingItems.get(position).getItemTitle().equals(getResources().getString(R.string.label_about_us))) {
                    if (NormetixApp.getAppComponent().getApplication() instanceof ApplicationContract) {
                        ((ApplicationContract) NormetixApp.getAppComponent().getApplication()).showAboutAppView();
                    }
                } else {
                    UserConfigModuleRouter.getDefault().jumpToUserConfigModule(UserSettingActivity.this, tmpSettingItems.get(position));
                }
            }
        });
        // The logout button is shown only on the settings page and only for non-guests.
        if (this.settingType == 0) {
            if (!userInfoModel.isGuest()) {
                viewBinding.txtLogout.setVisibility(View.VISIBLE);
                viewBinding.txtLogout.setOnClickListener(v -> {
                    logout();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private void logout() {
        NormetixSimpleDialog.Builder builder = new NormetixSimpleDialog.Builder();
        // Logout happens only on confirm; cancelling leaves the user signed in.
        builder.setContext(this).setMessage(getString(R.string.dialog_sure_to_log_out)).setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
            @Override
            public void onConfirm() {
                logoutAction();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Subscribe(tags = {
            @Tag("rx_login_state_change")
    }, thread = EventThread.MAIN_THREAD)
    public void updatePhoneResult(LoginEvent event) {
        // Only state 2 triggers logout; logoutAction posts state 1 on this same tag, which this
        // check ignores, so the handler does not trigger itself again.
        if (event.getState() == 2) {
            logoutAction();
        }
    }

    private void logoutAction() {
        //退出登录，清除用户缓存数据
        UserInfoManager.clearUserInfo(this, userInfoModel);
        AppTimeRecodUtil.getDefault().recordAppEnd();

        // The logout is announced twice, on RxBus with a LoginEvent of state 1 and as a local
        // broadcast carrying 1, so listeners of either mechanism learn of it.
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(1, "退出"));
        Intent logoutIntent = new Intent();
        logoutIntent.setAction("rx_login_state_change");
        logoutIntent.putExtra("rx_login_state_change", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(logoutIntent);
        FlutterZheNyModuleTool.getDefault().logoutCallback();
        // The analytics and cache cleanup below still run after viewFinish is requested.
        viewFinish();
        UserBehaviorLogTool.getDefault().userLogout();
        UserBehaviorLogTool.getDefault().deleteAppPublicValue();
        UserInfoTool.getDefault().clearUserCache();
    }

    @Subscribe(tags = {
            @Tag("account_release_finish")
    }, thread = EventThread.MAIN_THREAD)
    public void accountReleaseBack(String phone) {
        // An empty or null phone from the account-release event leaves the screen open.
        if (!TextUtils.isEmpty(phone)) {
            back();
        }
    }

    private void back() {
        onBackPressed();
        // Applies the common stay/bottom-out animation pair in place of the default back
        // transition.
        overridePendingTransition(com.normetix.common.R.anim.activity_stay, com.normetix.common.R.anim.activity_bottom_out);
    }

}
