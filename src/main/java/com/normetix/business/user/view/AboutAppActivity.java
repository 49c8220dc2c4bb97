/*
 * An abstract "about the app" screen. Subclasses supply the version text, introduction and name
 * image through the abstract methods, and onCreateSubView puts them in the layout. The same method
 * wires three clicks: a manual update check, and two links that open the router's web_view page.
 * Each link builds a WebViewParams for a native-core page with a toolbar, no share button and no
 * passport, and passes it under the extra_data key. Every click also reports the view to
 * SensorsDataAutoTrackHelper after the action runs.
 */
package com.normetix.business.user.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.viewmodel.WebViewParams;
import com.normetix.business.cloudservice.tool.AppUpdateConfigTool;
import com.normetix.business.databinding.ActivityAboutAppBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class AboutAppActivity extends BaseActivity<ActivityAboutAppBinding> {
    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_about_us));
        viewBinding.checkUpdateBtn.setOnClickListener((v)->{checkUpdate();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});

        // The abstract hooks are called once, here, during creation, so a subclass must be able to
        // answer them before the view is shown.
        viewBinding.txtVersionName.setText(versionName());
        viewBinding.txtIntroduction.setText(appIntroduction());
        viewBinding.imgAppName.setImageDrawable(appNameImage());
        viewBinding.txtUserProtocol.setOnClickListener((v)->{jumpToProtocolPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
        viewBinding.txtPrivacy.setOnClickListener((v)->{jumpToPrivacyPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(  v);});
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_app;
    }

    private void checkUpdate() {
        // Runs against the application object rather than this activity. The true flag is passed
        // as-is to AppUpdateConfigTool, and its meaning is not shown here.
        AppUpdateConfigTool.newInstance().checkUpdate(NormetixApp.getAppComponent().getApplication(),true);
    }

    private void jumpToProtocolPage() {
        // Capacity 1 because only the single extra_data entry is ever put in this map.
        Map<String, Object> map = new HashMap<>(1);
        WebViewParams params = new WebViewParams.Maker()
                .setShowToolBar(true)
                .setNeedPassport(false)
                .setShowShareBtn(false)
                .setWebViewCore(WebViewParams.CORE_NATIVE)
                .setUrl(ServerUrlUtil.getAppProtocolUrl())
                .make();
        map.put("extra_data", params);
        LPRouter.go(this, "web_view", map);
    }


    /**
     * Builds the same params as jumpToProtocolPage; only the URL, taken from ServerUrlUtil's
     * privacy getter, differs.
     */
    private void jumpToPrivacyPage(){
        Map<String, Object> map = new HashMap<>(1);
        WebViewParams params = new WebViewParams.Maker()
                .setShowToolBar(true)
                .setNeedPassport(false)
                .setShowShareBtn(false)
                .setWebViewCore(WebViewParams.CORE_NATIVE)
                .setUrl(ServerUrlUtil.getAppPrivacyUrl())
                .make();
        map.put("extra_data", params);
        LPRouter.go(this, "web_view", map);
    }

    protected abstract void addCustomView();
    protected abstract String versionName();
    protected abstract String appIntroduction();
    protected abstract Drawable appNameImage();
}
