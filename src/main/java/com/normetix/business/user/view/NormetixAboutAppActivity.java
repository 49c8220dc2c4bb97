/*
 * The app's "about" page (ApplicationContract.showAboutAppView): its version, introduction and
 * name picture on AboutAppActivity.
 */
package com.normetix.business.user.view;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.normetix.business.R;
import com.normetix.common.utils.VersionInfoUtil;

public class NormetixAboutAppActivity extends AboutAppActivity {
    /**
     * The page has no views beyond AboutAppActivity's.
     */
    @Override
    protected void addCustomView() {
    }

    @Override
    protected String versionName() {
        return getString(R.string.label_version_name, VersionInfoUtil.getVersionName(this));
    }

    @Override
    protected String appIntroduction() {
        return getString(R.string.label_app_introduction);
    }

    @Override
    protected Drawable appNameImage() {
        return ContextCompat.getDrawable(this, R.drawable.normetix_about_app_name);
    }
}
