/*
 * Opens the about page through the application's showAboutAppView while an activity is running,
 * then checks the version text, the update check's toast, and the agreement link.
 */
package com.normetix.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normetix.base.application.ApplicationContract;
import com.normetix.business.R;
import com.normetix.business.cloudservice.view.WebViewActivity;
import com.normetix.business.user.view.AccountSecurityActivity;
import com.normetix.business.user.view.NormetixAboutAppActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings page, about the app, log out.
 */
public class SettingsTest extends UserTestCase {

    @Test
    public void aboutPageShowsTheVersionChecksForAnUpdateAndOpensTheAgreement() {
        signIn(1, "13800138001");
        // An activity is started first, so the page the application opens can be read as that
        // activity's next started activity.
        AccountSecurityActivity from = start(AccountSecurityActivity.class);
        ((ApplicationContract) RuntimeEnvironment.getApplication()).showAboutAppView();
        NormetixAboutAppActivity about = next(from);
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本 1.0.0"));
        about.findViewById(R.id.check_update_btn).performClick();
        // The update check answers asynchronously, and its toast must match the app's string for a
        // coming new version.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(string(R.string.toast_new_version_coming), ShadowToast.getTextOfLatestToast());
        about.findViewById(R.id.txt_user_protocol).performClick();
        // The agreement opens in the app's WebViewActivity.
        assertTrue(next(about) instanceof WebViewActivity);
    }
}
