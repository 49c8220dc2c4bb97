/*
 * Shows the privacy settings screen: the current cache size with a confirm-to-clear action, four
 * rows that each open a policy page in the in-app web view, and, for signed-in users only, a
 * recommendation switch backed by PrivacyManagementPresenter. The presenter reports back through
 * the PrivacyManagementView callbacks at the bottom, which either set the switch from the loaded
 * config or close the saving progress text. cacheSize is shared between the size display and the
 * clear-cache toast, so the order of calls in the clear action matters.
 */
package com.normetix.business.user.view;

import android.os.Bundle;
import android.view.View;

import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.databinding.ActivityPrivacyManagementBinding;
import com.normetix.business.user.presenter.PrivacyManagementPresenter;
import com.normetix.business.user.tool.UserInfoTool;
import com.normetix.common.utils.CacheManagerUtil;
import com.normetix.common.view.NormetixSimpleDialog;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class PrivacyManagementActivity extends BaseActivity<ActivityPrivacyManagementBinding> implements PrivacyManagementView {

    @Inject
    PrivacyManagementPresenter presenter;
    @Inject
    UserInfoModel userInfoModel;

    /**
     * Last size string read by setCacheSize; it stays empty if the very first read throws.
     */
    private String cacheSize = "";

    @Override
    @InjectComponent("UserComponent")
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_privacy_management));
        setCacheSize();
        initViewListener();
        // Guests get no config request and no switch listener, and their recommendation row is
        // hidden, so only signed-in users can change the switch.
        if (!userInfoModel.isGuest()) {
            presenter.getPrivacyConfig();
            viewBinding.switchRecommend.setOnClickListener(v -> {
                Timber.e("_jordan_lee >>> " + viewBinding.switchRecommend.isChecked());
                // When the click listener runs, the switch has already toggled, so isChecked() is
                // the new value being saved; the progress text is closed later by
                // savePrivacyConfig or failed.
                showProgressText("正在保存配置...", false);
                presenter.saveUserPrivacy(viewBinding.switchRecommend.isChecked());
            });
            viewBinding.llayoutSnsRecommend.setVisibility(View.VISIBLE);
        } else {
            viewBinding.llayoutSnsRecommend.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_management;
    }

    private void initViewListener() {
        viewBinding.llayoutCache.setOnClickListener(v -> {
            clearAppCache();
        });
        viewBinding.rlayoutPrivacyGuidance.setOnClickListener(v -> {
            String url = ServerUrlUtil.getAppPrivacyUrl();
            jumpToWebPage(url);
        });
        viewBinding.rlayoutPersonalProtection.setOnClickListener(v -> {
            String url = ServerUrlUtil.getPersonalInfoGuidanceSummaryUrl();
            jumpToWebPage(url);
        });
        viewBinding.rlayoutPermissionList.setOnClickListener(v -> {
            String url = ServerUrlUtil.getPermissionListUrl();
            jumpToWebPage(url);
        });

        viewBinding.rlayoutThirdShare.setOnClickListener(v -> {
            String url = ServerUrlUtil.geSdkListUrl();
            jumpToWebPage(url);
        });
    }

    /**
     * 获取缓存大小
     */
    private void setCacheSize() {
        try {
            // If this throws, both the shown text and cacheSize keep their previous values.
            cacheSize = CacheManagerUtil.getTotalCacheSize(NormetixApp.getCurrentActivity());
            viewBinding.txtCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除应用缓存
     */
    private void clearAppCache() {
        new NormetixSimpleDialog.Builder()
                .setContext(this)
                .setMessage(getString(R.string.dialog_sure_to_clear_cache))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        // The toast is built from cacheSize before setCacheSize refreshes it, so
                        // it reports the size that was just cleared rather than the new, smaller
                        // size shown afterwards.
                        CacheManagerUtil.clearAllCache(PrivacyManagementActivity.this);
                        showToast(getString(R.string.toast_clear_cache, cacheSize));
                        setCacheSize();
                        // Runs after the displayed size is refreshed, so the user cache held by
                        // UserInfoTool is not part of the size shown.
                        UserInfoTool.getDefault().clearUserCache();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    private void jumpToWebPage(String url) {
        // Every policy row opens the same web view setup (toolbar shown, no passport, no share
        // button, native core) and only the URL differs; the params travel under the "extra_data"
        // key to the "web_view" route.
        HashMap<String, Object> map = new HashMap<>(1);
        WebViewParams webViewParams = new WebViewParams.Maker()
                .setShowToolBar(Boolean.TRUE)
                .setNeedPassport(Boolean.FALSE)
                .setShowShareBtn(Boolean.FALSE)
                .setWebViewCore(WebViewParams.CORE_NATIVE)
                .setUrl(url)
                .make();
        map.put("extra_data", webViewParams);
        LPRouter.go(this, "web_view", map);
    }

    @Override
    public void getPrivacyConfigSuccess(boolean isAllow) {
        viewBinding.switchRecommend.setChecked(isAllow);
    }

    @Override
    public void savePrivacyConfig() {
        dismissProgressText();
    }

    @Override
    public void failed(String errorMessage) {
        dismissProgressText();
        // The progress text is closed here as well, so a failed save does not leave the saving
        // indicator open.
        showHUD(errorMessage, -1);
    }
}
